/*
 * Exposes failure streams for creating a user and for third-party phone validation.
 */
package app.pickable.android.signup.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import io.reactivex.Observable

interface SignupPhoneThirdPartyViewModelErrors {
    /**
     * In each pair, the first stream carries ErrorEnvelope payloads for API errors and the second
     * emits Irrelevant on network failures.
     */
    fun createUserApiError(): Observable<ErrorEnvelope>
    fun createUserNetworkError(): Observable<Irrelevant>
    fun validatePhoneThirdPartyApiError(): Observable<ErrorEnvelope>
    fun validatePhoneThirdPartyNetworkError(): Observable<Irrelevant>
}
