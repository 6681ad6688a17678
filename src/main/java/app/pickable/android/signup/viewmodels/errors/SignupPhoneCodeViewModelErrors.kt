/*
 * Exposes failure streams for two operations, creating a user and validating a phone code.
 */
package app.pickable.android.signup.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import io.reactivex.Observable

interface SignupPhoneCodeViewModelErrors {
    /**
     * Each operation has an ErrorEnvelope stream for API errors and an Irrelevant stream that
     * signals network errors without details.
     */
    fun createUserApiError(): Observable<ErrorEnvelope>
    fun createUserNetworkError(): Observable<Irrelevant>
    fun submitValidatePhoneCodeApiError(): Observable<ErrorEnvelope>
    fun submitValidatePhoneCodeNetworkError(): Observable<Irrelevant>
}
