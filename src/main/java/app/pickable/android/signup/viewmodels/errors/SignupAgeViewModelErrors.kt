/*
 * Exposes failures of a user update as two streams: ErrorEnvelope payloads for API errors and
 * payload-free Irrelevant signals for network errors.
 */
package app.pickable.android.signup.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import io.reactivex.Observable

interface SignupAgeViewModelErrors {
    fun updateUserApiError(): Observable<ErrorEnvelope>
    fun updateUserNetworkError(): Observable<Irrelevant>
}
