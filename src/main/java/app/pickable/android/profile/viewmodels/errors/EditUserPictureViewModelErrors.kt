/*
 * Declares the picture editor's error streams. Upload and user update each have their own pair of
 * API and network errors.
 */
package app.pickable.android.profile.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import io.reactivex.Observable

interface EditUserPictureViewModelErrors {
    fun uploadPictureApiError(): Observable<ErrorEnvelope>
    fun uploadPictureNetworkError(): Observable<Irrelevant>
    fun updateUserPictureApiError(): Observable<ErrorEnvelope>
    fun updateUserPictureNetworkError(): Observable<Irrelevant>
    /**
     * Emits a pair of Int values instead of an envelope when the picture is judged too small.
     */
    fun pictureSizeToSmallError(): Observable<Pair<Int, Int>>
}
