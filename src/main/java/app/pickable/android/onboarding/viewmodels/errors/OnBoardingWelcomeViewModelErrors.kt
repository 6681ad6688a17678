package app.pickable.android.onboarding.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import io.reactivex.Observable

/**
 * Session start failures arrive on two streams: server errors carry an ErrorEnvelope, while
 * network failures carry no detail.
 */
interface OnBoardingWelcomeViewModelErrors {

    /**
     * Emits when api error occurs for session start.
     */
    fun startSessionApiError(): Observable<ErrorEnvelope>

    /**
     *  Emits when network error occurs for session start.
     */
    fun startSessionNetworkError(): Observable<Irrelevant>
}
