/*
 * Picture step outputs, which the screen observes to run the picking flow. The flow shows the
 * chooser sheet and checks or requests camera or gallery permission. It then launches the camera,
 * gallery, cropper or settings screen. The remaining streams carry the selected picture's Uri, the
 * loading and button state, navigation and back.
 */
package app.pickable.android.signup.viewmodels.outputs

import android.net.Uri

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.Observable

interface SignupUploadPictureViewModelOutputs {

    fun enableUploadPictureButton(): Observable<Boolean>

    fun showSnackbarPermissionDenied(): Observable<Irrelevant>

    fun showPictureChooserBottomSheetDialog(): Observable<Irrelevant>

    fun showCameraPermissionSystemDialog(): Observable<Irrelevant>

    fun showGalleryPermissionSystemDialog(): Observable<Irrelevant>

    fun launchCameraIntent(): Observable<Irrelevant>

    fun launchGalleryIntent(): Observable<Irrelevant>

    fun checkCameraPermissionState(): Observable<Irrelevant>

    fun checkGalleryPermissionState(): Observable<Irrelevant>

    /**
     * Emits the Uri of the image the cropper should open.
     */
    fun launchCropper(): Observable<Uri>

    fun launchPermissionSettings(): Observable<Irrelevant>

    fun showLoadingView(): Observable<Boolean>

    fun back(): Observable<Irrelevant>

    fun nextNavigationState(): Observable<NavigationState>

    /**
     * Emits the Uri of the picture to show on screen.
     */
    fun displayPictureSelected(): Observable<Uri>

    /**
     * Emits a Uri whose size the screen is asked to check.
     */
    fun checkPictureSize(): Observable<Uri>
}
