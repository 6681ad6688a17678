/*
 * Splits phone-validation submit failures into an API error stream of ErrorEnvelope values and a
 * network error stream of bare Irrelevant signals.
 */
package app.pickable.android.signup.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import io.reactivex.Observable

interface SignupPhoneViewModelErrors {
    fun submitValidatePhoneApiError(): Observable<ErrorEnvelope>
    fun submitValidatePhoneNetworkError(): Observable<Irrelevant>
}
