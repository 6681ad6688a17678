/*
 * Declares two user-update error streams: one carries an ErrorEnvelope for API errors, and the
 * other only signals network failures.
 */
package app.pickable.android.signup.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import io.reactivex.Observable

interface SignupHeightViewModelErrors {
    fun updateUserApiError(): Observable<ErrorEnvelope>
    fun updateUserNetworkError(): Observable<Irrelevant>
}
