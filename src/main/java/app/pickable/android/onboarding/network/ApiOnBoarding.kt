/*
 * Starts an onboarding session over HTTP. The transition factory yields the response stream, the
 * ApiTransformer step built with the current user and ApiCore's error operator run on it, and then
 * Moshi parses the result into a session and navigation-state pair.
 */
package app.pickable.android.onboarding.network

import app.pickable.android.commons.network.adapters.SessionStartAdapter
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.models.Session
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.ApiCore
import app.pickable.android.core.network.HttpTransitionFactoryType
import app.pickable.android.core.network.transformers.ApiTransformer
import com.squareup.moshi.Moshi
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.Pair

class ApiOnBoarding @Inject constructor(
    private val _httpTransitionFactory: HttpTransitionFactoryType,
    private val _currentUser: CurrentUserType,
    internal val _moshi: Moshi
) : ApiCore(_moshi), ApiOnBoardingType {

    /**
     * The error operator is lifted before the map, so parsing sees only what that operator emits,
     * and subscribeOn moves the subscription work onto the IO scheduler.
     */
    override fun startSession(httpTransition: HttpTransition): Observable<Pair<Session, NavigationState>> {
        // Only the transition is given; the factory's other arguments keep their defaults.
        return _httpTransitionFactory.create(httpTransition = httpTransition)
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .map { SessionStartAdapter.fromJson(_moshi, it) }
            .subscribeOn(Schedulers.io())
    }
}
