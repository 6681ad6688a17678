/*
 * Binds the concrete onboarding API client to its interface and builds the environment from that
 * client plus the session, user, analytics and scheduler bindings that come from CoreComponent.
 * Both providers carry OnBoardingScope, so each component instance creates them once and every
 * consumer of that component shares the same ApiOnBoarding and environment.
 */
package app.pickable.android.onboarding.di

import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.CurrentSessionType
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.network.HttpTransitionFactoryType
import app.pickable.android.onboarding.OnBoardingEnvironment
import app.pickable.android.onboarding.network.ApiOnBoarding
import app.pickable.android.onboarding.network.ApiOnBoardingType
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler

@Module
class OnBoardingModule {

    @OnBoardingScope
    @Provides
    fun provideOnBoardingEnvironment(
        apiOnBoarding: ApiOnBoardingType,
        currentSession: CurrentSessionType,
        currentUser: CurrentUserType,
        analytics: Analytics,
        scheduler: Scheduler
    ): OnBoardingEnvironment {
        return OnBoardingEnvironment(
            apiOnBoarding,
            currentSession,
            currentUser,
            analytics,
            scheduler
        )
    }

    /**
     * provideOnBoardingEnvironment receives its ApiOnBoardingType through this binding.
     */
    @OnBoardingScope
    @Provides
    fun provideApiOnBoardingType(
        httpTransitionFactory: HttpTransitionFactoryType,
        currentUser: CurrentUserType,
        moshi: Moshi
    ): ApiOnBoardingType {
        return ApiOnBoarding(
            httpTransitionFactory, currentUser, moshi
        )
    }
}
