package app.pickable.android.splashscreen.network

import app.pickable.android.core.models.ChatRequest
import app.pickable.android.core.models.Messages
import app.pickable.android.core.models.Reward
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.Observable

import kotlin.Pair

/**
 * In ApiSplashScreen, the second element of each deeplink Pair is null when the response has no
 * deeplink object. Missing fields inside the response fall back to defaults rather than failing.
 */
interface ApiSplashScreenType {

    /**
     * Returns an Observable that fetches the navigation from prefetct api
     *
     * @return Observable<NavigationState>
     */
    fun preFetchNavigationState(): Observable<NavigationState>

    /**
     * Returns an Observable<Messages> that has a composite of all app messages
     *
     * @return Observable<Messages>
     */
    fun fetchAppMessages(language: String): Observable<Messages>

    /**
     * Returns an Observable<List<Reward>> that has a composite with rewards.
     *
     * @return Observable<List<Reward>>
     */
    fun fetchRewards(language: String): Observable<List<Reward>>

    /**
     * Returns an Observable<Pair<NavigationState, NavigationState>>  that fetches the navigation from prefetct api
     *
     * return Observable<Pair<self,childRoute>>
     */
    fun fetchNavigationFromDeeplink(deeplink: String): Observable<Pair<NavigationState, NavigationState?>>


    /**
     * Returns an Observable<Pair<NavigationState, Pair<ChatRequest, NavigationState>>  that fetches the navigation from prefetct api
     *
     * return Observable<Pair<self,Pair<ChatRequest, NavigationState>>
     *
     */
    fun fetchNavigationFromChatRequestDeeplink(deeplink: String): Observable<Pair<NavigationState, Pair<ChatRequest, NavigationState>?>>
}
