/*
 * Builds the splash screen's network calls as RxJava Observables on top of an injected HTTP
 * transition factory. Each method creates one request, passes the raw response through
 * apiErrorOperator from ApiCore, and maps the body text to a model with a Moshi-based adapter. The
 * prefetch and both deeplink calls POST to one shared endpoint with a configuration header taken
 * from remote config, and run ApiTransformer.accessTokenFromHeader with the current user. The
 * messages and rewards calls are plain GETs to per-language static files. All chains subscribe on
 * the IO scheduler.
 */
package app.pickable.android.splashscreen.network

import app.pickable.android.commons.network.adapters.SelfNavigationStateAdapter
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.models.ChatRequest
import app.pickable.android.core.models.Messages
import app.pickable.android.core.models.Reward
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.ApiCore
import app.pickable.android.core.network.Header
import app.pickable.android.core.network.HttpTransitionFactoryType
import app.pickable.android.core.network.HttpVerb
import app.pickable.android.core.network.transformers.ApiTransformer
import app.pickable.android.splashscreen.network.adapters.AppMessagesAdapter
import app.pickable.android.splashscreen.network.adapters.DeeplinkChatRequestAdapter
import app.pickable.android.splashscreen.network.adapters.DeeplinkDefaultNavigationAdapter
import app.pickable.android.splashscreen.network.adapters.RewardsAdapter

import com.squareup.moshi.Moshi

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.net.URLEncoder

import javax.inject.Inject

import kotlin.Pair

/**
 * This class centralizes the access to the API
 */
class ApiSplashScreen @Inject constructor(
        private val _httpTransitionFactory: HttpTransitionFactoryType,
        private val _currentUser: CurrentUserType,
        private val _moshi: Moshi,
        private val _remoteConfig: RemoteConfigType
) : ApiCore(_moshi), ApiSplashScreenType {

    /**
     * Returns an Observable that fetches the navigation from prefetch api
     *
     * @return Observable<NavigationState>
     */
    override fun preFetchNavigationState(): Observable<NavigationState> {
        // Step order matters: the transformer and the error operator act on the raw string before
        // the Moshi adapter maps it, so the adapter sees only what those steps pass downstream.
        // subscribeOn(Schedulers.io()) moves the subscription, and so the request, off the
        // caller's thread; callers that touch UI must observe on their own scheduler.
        return _httpTransitionFactory.create(httpTransition = HttpTransition(HttpVerb.POST, getPreFetchAppStateEndPointUrl()),
                        headers = mapOf(Header.KEY_CONFIGURATION to _remoteConfig.getBase64FeaturesJson()))
                .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
                .lift(apiErrorOperator())
                .map({ SelfNavigationStateAdapter.fromJson(_moshi, it) })
                .subscribeOn(Schedulers.io())
    }

    /**
     * Returns an Observable that fetches the messages from given language
     *
     * @return Observable of App Messages
     */
    override fun fetchAppMessages(language: String): Observable<Messages> {
        // The language code fills the {CC} placeholder in lower case, so "FR" and "fr" both load
        // the same file; no configuration header or token step is added here.
        val enpointUrl = AppMessageUrl.replace("{CC}", language.toLowerCase())
        return _httpTransitionFactory.create(httpTransition = HttpTransition(HttpVerb.GET, enpointUrl))
                .lift(apiErrorOperator())
                .map({ AppMessagesAdapter.fromJson(_moshi, it) })
                .subscribeOn(Schedulers.io())
    }

    /**
     * Returns an Observable that fetches the rewards
     *
     * @return Observable<List<Reward>>
     */
    override fun fetchRewards(language: String): Observable<List<Reward>> {
        // Same placeholder scheme as fetchAppMessages but for the rewards file; an absent or empty
        // reward array parses to an empty list in RewardsAdapter.
        val enpointUrl = AppRewardUrl.replace("{CC}", language.toLowerCase())
        return _httpTransitionFactory.create(httpTransition = HttpTransition(HttpVerb.GET, enpointUrl))
                .lift(apiErrorOperator())
                .map({ RewardsAdapter.fromJson(_moshi, it) })
                .subscribeOn(Schedulers.io())
    }

    /**
     * Returns an Observable<Pair<NavigationState, NavigationState>>  that fetches the navigation from prefetch api
     *
     * return Observable<Pair<self,childRoute>>
     */
    override fun fetchNavigationFromDeeplink(deeplink: String): Observable<Pair<NavigationState, NavigationState?>> {
        // The deeplink is URL-encoded and appended after "?deeplink=". For example, "abc" gives
        // ".../v1?deeplink=abc".
        return _httpTransitionFactory.create(httpTransition = HttpTransition(HttpVerb.POST,
                        getPreFetchAppStateEndPointUrl() + DEEPLINK_PARAM + URLEncoder.encode(deeplink, "UTF-8")),
                        headers = mapOf(Header.KEY_CONFIGURATION to _remoteConfig.getBase64FeaturesJson()))
                .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
                .lift(apiErrorOperator())
                .map({ DeeplinkDefaultNavigationAdapter.fromJson(_moshi, it) })
                .subscribeOn(Schedulers.io())
    }

    /**
     * Returns an Observable<Pair<NavigationState, Pair<ChatRequest, NavigationState>>>  that fetches the navigation from prefetct api
     *
     * return Observable<Pair<self,childRoute>>
     */
    override fun fetchNavigationFromChatRequestDeeplink(deeplink: String): Observable<Pair<NavigationState, Pair<ChatRequest, NavigationState>?>> {
        // Builds the identical request to fetchNavigationFromDeeplink; only the adapter differs,
        // reading a chat request out of the deeplink part of the response.
        return _httpTransitionFactory.create(httpTransition = HttpTransition(HttpVerb.POST,
                        getPreFetchAppStateEndPointUrl() + DEEPLINK_PARAM + URLEncoder.encode(deeplink, "UTF-8")),
                        headers = mapOf(Header.KEY_CONFIGURATION to _remoteConfig.getBase64FeaturesJson()))
                .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
                .lift(apiErrorOperator())
                .map({ DeeplinkChatRequestAdapter.fromJson(_moshi, it) })
                .subscribeOn(Schedulers.io())
    }

    /**
     * Utility method to define the endpoint for this API
     *
     * @return Endpoint URL
     */

    private fun getPreFetchAppStateEndPointUrl(): String {
        // Base endpoint shared by the prefetch call and both deeplink calls; the deeplink variants
        // append DEEPLINK_PARAM directly, so this string must carry no query of its own.
        return "https://api-prod.service.example/v1"
    }

    companion object {
        /**
         * {CC} is replaced by the lower-cased language code in fetchAppMessages and fetchRewards;
         * the rewards URL below follows the same pattern.
         */
        private val AppMessageUrl = "https://static-prod.service.example/messages-{CC}.json"
        private val AppRewardUrl = "https://static-prod.service.example/rewards-{CC}.json"
        /**
         * Begins with '?', which starts the query string on the prefetch endpoint; the URL-encoded
         * deeplink follows it.
         */
        private val DEEPLINK_PARAM = "?deeplink="
    }
}
