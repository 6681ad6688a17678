/*
 * Groups the onboarding feature's API client, current session, current user, analytics and
 * scheduler into one value, which OnBoardingModule builds and OnBoardingComponent hands out
 * through environment().
 */
package app.pickable.android.onboarding

import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.CurrentSessionType
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.onboarding.network.ApiOnBoardingType
import io.reactivex.Scheduler
import javax.inject.Inject

data class OnBoardingEnvironment @Inject constructor(
    val apiOnBoarding: ApiOnBoardingType,
    val currentSession: CurrentSessionType,
    val currentUser: CurrentUserType,
    val analytics: Analytics,
    val scheduler: Scheduler
)
