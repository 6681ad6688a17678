/*
 * Exposes failure streams for uploading a picture and updating the user, each split into API
 * errors carrying an ErrorEnvelope and network errors emitting Irrelevant.
 */
package app.pickable.android.signup.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import io.reactivex.Observable

import kotlin.Pair

interface SignupUploadPictureViewModelErrors {
    /**
     * This stream emits a pair of integers with each too-small error.
     */
    fun pictureSizeToSmallError(): Observable<Pair<Int, Int>>
    fun updateUserApiError(): Observable<ErrorEnvelope>
    fun updateUserNetworkError(): Observable<Irrelevant>
    fun uploadPictureApiError(): Observable<ErrorEnvelope>
    fun uploadPictureNetworkError(): Observable<Irrelevant>
}
