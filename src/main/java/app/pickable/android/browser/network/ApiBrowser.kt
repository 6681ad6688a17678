/*
 * Performs the browser's network calls by asking the injected factory for a request built from an
 * HttpTransition and an optional body string. Every call runs the same chain:
 * ApiTransformer.accessTokenFromHeader with the current user, then ApiCore's apiErrorOperator,
 * then a map into a model or Empty, and finally subscribeOn the IO scheduler. Request bodies are
 * either session-id pairs or Moshi-serialized envelopes.
 */
package app.pickable.android.browser.network

import app.pickable.android.browser.models.BrowserState
import app.pickable.android.browser.models.PickableProfile
import app.pickable.android.browser.models.RewardState
import app.pickable.android.browser.network.adapters.BrowserAdapter
import app.pickable.android.browser.network.adapters.RewardStateAdapter
import app.pickable.android.commons.network.adapters.SelfNavigationStateAdapter
import app.pickable.android.commons.network.envelopes.LocationEnvelopeBody
import app.pickable.android.commons.network.envelopes.ReportBody
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.models.Empty
import app.pickable.android.core.models.Location
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.ApiCore
import app.pickable.android.core.network.HttpTransitionFactoryType
import app.pickable.android.core.network.HttpVerb
import app.pickable.android.core.network.transformers.ApiTransformer

import com.squareup.moshi.Moshi

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * The Moshi instance is shared with ApiCore, every response adapter and the body serializers
 * below.
 */
class ApiBrowser @Inject constructor(
    private val _httpTransitionFactory: HttpTransitionFactoryType,
    private val _currentUser: CurrentUserType,
    private val _moshi: Moshi
    ) : ApiCore(_moshi), ApiBrowserType {

    /**
     * Sends the session ids of at most the last 20 profiles in the set's iteration order, and
     * parses the reply into a BrowserState with BrowserAdapter.
     */
    override fun fetchPickableProfiles(httpTransition: HttpTransition, profiles: Set<PickableProfile>): Observable<BrowserState> {
        val numberOfMaxIds = 20
        // Keeps indices from size minus 20 upward, so with 25 profiles indices 5 to 24 remain;
        // with 20 or fewer the bound is zero or negative and every profile is kept.
        val last20ProfileIds = profiles.filterIndexed { index, _ ->
            index >= (profiles.size - numberOfMaxIds)
        }
        var params = ""
        // Each id adds one pair, so ids 3 and 7 give session_ids[]=3&session_ids[]=7& before the
        // trailing & is removed.
        last20ProfileIds.forEach {
            params += "session_ids[]=${it.sessionId}&"
        }

        // Drop the trailing "&"; no body when there are no ids
        val body: String? = if (params.isNotEmpty()) params.removeRange(params.length -1, params.length)
        else null

        // The null first argument and this chain are shared by every call in this class.
        return _httpTransitionFactory.create(null, httpTransition, body)
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .map { BrowserAdapter.fromJson(_moshi, it) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Pass and like differ only in the caller's transition; both parse the reply as a RewardState.
     */
    override fun passProfile(httpTransition: HttpTransition): Observable<RewardState> {
        return _httpTransitionFactory.create(null, httpTransition)
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .map { RewardStateAdapter.fromJson(_moshi, it) }
            .subscribeOn(Schedulers.io())
    }

    override fun likeProfile(httpTransition: HttpTransition): Observable<RewardState> {
        return _httpTransitionFactory.create(null, httpTransition)
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .map { RewardStateAdapter.fromJson(_moshi, it) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Builds its own GET transition instead of taking one from the caller, and parses the reply
     * with SelfNavigationStateAdapter.
     */
    override fun resetNavigationState(): Observable<NavigationState> {
        val httpTransition = HttpTransition(HttpVerb.GET, getResetNavigationStateEndPointUrl())
        return _httpTransitionFactory.create(null, httpTransition)
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .map { SelfNavigationStateAdapter.fromJson(_moshi, it) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Serializes the reason into a ReportBody JSON body; the reply's content is dropped and mapped
     * to Empty.
     */
    override fun reportProfile(httpTransition: HttpTransition, reason: String): Observable<Empty> {
        val json = _moshi.adapter(ReportBody::class.java).toJson(ReportBody(reason))

        return _httpTransitionFactory.create(null, httpTransition, json)
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .map { Empty() }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Sends only latitude and longitude; the reply is likewise mapped to Empty.
     */
    override fun updateUserLocation(httpTransition: HttpTransition, location: Location): Observable<Empty> {
        val json = _moshi.adapter(LocationEnvelopeBody::class.java).toJson(
            LocationEnvelopeBody(location.latitude, location.longitude))

        return _httpTransitionFactory.create(null, httpTransition, json)
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .map { Empty() }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Fixed target for the GET in resetNavigationState.
     */
    private fun getResetNavigationStateEndPointUrl(): String {
        return "https://api-prod.service.example/v1"
    }
}
