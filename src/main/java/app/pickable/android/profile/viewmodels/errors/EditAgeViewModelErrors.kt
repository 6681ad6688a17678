/*
 * Declares the age editor's error streams: rejections from the server arrive as an ErrorEnvelope,
 * and network failures arrive as bare Irrelevant signals.
 */
package app.pickable.android.profile.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import io.reactivex.Observable

interface EditAgeViewModelErrors {
    fun updateUserAgeApiError(): Observable<ErrorEnvelope>
    fun updateUserAgeNetworkError(): Observable<Irrelevant>
}
