/*
 * Error streams for the picture flow: updating the user picture and uploading a picture each get a
 * signal-only network stream and an API stream that carries an ErrorEnvelope.
 */
package app.pickable.android.dashboard.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import io.reactivex.Observable

interface NoValidPictureViewModelErrors {

  fun updateUserPictureNetworkError(): Observable<Irrelevant>

  fun updateUserPictureApiError(): Observable<ErrorEnvelope>

  fun uploadPictureNetworkError(): Observable<Irrelevant>

  fun uploadPictureApiError(): Observable<ErrorEnvelope>
}
