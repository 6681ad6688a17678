/*
 * Boost network client that turns an HttpTransition into a share-link string, built on ApiCore's
 * Moshi instance and error handling.
 */
package app.pickable.android.boost.network

import app.pickable.android.boost.network.adapters.BoostShareLinkAdapter
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.network.ApiCore
import app.pickable.android.core.network.HttpTransitionFactoryType
import app.pickable.android.core.network.transformers.ApiTransformer

import com.squareup.moshi.Moshi

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class ApiBoost @Inject constructor(
    private val _httpTransitionFactory: HttpTransitionFactoryType,
    private val _currentUser: CurrentUserType,
    private val _moshi: Moshi
) : ApiCore(_moshi), ApiBoostType {

    /**
     * The transition stream goes through the access-token transformer with the current user, then
     * the inherited API error operator, and each response body is parsed into the link URL, which
     * is empty when absent. subscribeOn places subscription on the IO scheduler whatever thread
     * the caller uses.
     */
    override fun fetchSharableLink(httpTransition: HttpTransition): Observable<String> =
        _httpTransitionFactory.create(httpTransition = httpTransition)
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .map { BoostShareLinkAdapter.fromJson(_moshi, it) }
            .subscribeOn(Schedulers.io())
}
