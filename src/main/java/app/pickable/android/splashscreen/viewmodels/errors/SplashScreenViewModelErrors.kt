package app.pickable.android.splashscreen.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import io.reactivex.Observable

/**
 * API errors carry an ErrorEnvelope, while network errors emit Irrelevant, a signal with no
 * payload. Prefetch and deeplink failures are reported on separate streams.
 */
interface SplashScreenViewModelErrors {
    /** Emits when a pre fetch navigation state api error occurs. */
    fun preFetchNavigationStateApiError(): Observable<ErrorEnvelope>
    /** Emits when a pre fetch navigation state network error occurs. */
    fun preFetchNavigationStateNetworkError(): Observable<Irrelevant>
    /** Emits when a fetch navigation from deeplink api error occurs. */
    fun fetchNavigationFromDeeplinkApiError(): Observable<ErrorEnvelope>
    /** Emits when a fetch navigation from deeplink network error occurs. */
    fun fetchNavigationFromDeeplinkNetworkError(): Observable<Irrelevant>
}
