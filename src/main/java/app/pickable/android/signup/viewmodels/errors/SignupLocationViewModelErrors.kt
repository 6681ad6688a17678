/*
 * Separates user-update failures into API errors, which carry an ErrorEnvelope, and network
 * errors, which emit a bare Irrelevant signal.
 */
package app.pickable.android.signup.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import io.reactivex.Observable

interface SignupLocationViewModelErrors {
    fun updateUserApiError(): Observable<ErrorEnvelope>
    fun updateUserNetworkError(): Observable<Irrelevant>
}
