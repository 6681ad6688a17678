package app.pickable.android.browser.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import io.reactivex.Observable

/**
 * Each failing request has a pair of error streams. The api variant carries the ErrorEnvelope. The
 * network variant only signals that the failure happened, so it emits Irrelevant. A view needs to
 * subscribe to both to cover every failure.
 */
interface BrowserViewModelErrors {

    /**
     * Emits an api error when fetching the pickable profiles fails.
     */
    fun fetchPickableProfilesApiError(): Observable<ErrorEnvelope>

    /**
     * Emits a network error when fetching the pickable profiles fails due to network issues.
     */
    fun fetchPickableProfilesNetworkError(): Observable<Irrelevant>

    /**
     * Emits an api error when liking a profile fails.
     */
    fun likeProfileApiError(): Observable<ErrorEnvelope>

    /**
     * Emits a network error when liking a profile fails due to network issues.
     */
    fun likeProfileNetworkError(): Observable<Irrelevant>

    /**
     * Emits an api error when passing a profile fails.
     */
    fun passProfileApiError(): Observable<ErrorEnvelope>

    /**
     * Emits a network error when passing a profile fails due to network issues.
     */
    fun passProfileNetworkError(): Observable<Irrelevant>

    /**
     * Emits an api error when reporting a profile fails.
     */
    fun reportProfileApiError(): Observable<ErrorEnvelope>

    /**
     * Emits a network error when reporting a profile fails due to network issues.
     */
    fun reportProfileNetworkError(): Observable<Irrelevant>

    /**
     * Emits an api error when resetting the navigation state fails.
     */
    fun resetNavigationStateApiError(): Observable<ErrorEnvelope>

    /**
     * Emits a network error when resetting the navigation state fails due to network issues.
     */
    fun resetNavigationStateNetworkError(): Observable<Irrelevant>
}
