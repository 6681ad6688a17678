/*
 * Declares the picture editor's output streams, which the view subscribes to in order to show
 * state, ask for permissions and launch the gallery, camera or cropper.
 */
package app.pickable.android.profile.viewmodels.outputs

import android.net.Uri

import app.pickable.android.core.libs.rx.Irrelevant

import io.reactivex.Observable

interface EditUserPictureViewModelOutputs {
    fun back(): Observable<Irrelevant>
    fun displayPictureSelected(): Observable<Uri>
    /**
     * Emits the selected picture's Uri so the view can measure it; a failed size check surfaces as
     * pictureSizeToSmallError.
     */
    fun checkPictureSize(): Observable<Uri>
    /**
     * True shows the loading view and false hides it.
     */
    fun showLoadingView(): Observable<Boolean>
    fun updateUserPictureSuccessfully(): Observable<Irrelevant>
    fun enableUpdateButton(): Observable<Boolean>
    fun showSnackbarPermissionDenied(): Observable<Irrelevant>
    fun showPictureChooserBottomSheetDialog(): Observable<Irrelevant>
    fun checkGalleryPermissionState(): Observable<Irrelevant>
    fun showGalleryPermissionSystemDialog(): Observable<Irrelevant>
    fun launchGalleryIntent(): Observable<Irrelevant>
    fun launchPermissionSettings(): Observable<Irrelevant>
    fun checkCameraPermissionState(): Observable<Irrelevant>
    fun showCameraPermissionSystemDialog(): Observable<Irrelevant>
    /**
     * Emits the Uri that the cropper should open.
     */
    fun launchCropper(): Observable<Uri>
    fun launchCameraIntent(): Observable<Irrelevant>
}
