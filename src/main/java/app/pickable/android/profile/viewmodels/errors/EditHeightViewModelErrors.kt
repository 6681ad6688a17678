/*
 * Declares the height editor's error streams: server rejections carry an ErrorEnvelope, and
 * network failures emit only an Irrelevant signal.
 */
package app.pickable.android.profile.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import io.reactivex.Observable

interface EditHeightViewModelErrors {
    fun updateUserHeightApiError(): Observable<ErrorEnvelope>
    fun updateUserHeightNetworkError(): Observable<Irrelevant>
}
