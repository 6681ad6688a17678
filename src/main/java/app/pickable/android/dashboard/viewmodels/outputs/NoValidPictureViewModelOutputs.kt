/*
 * Declares what a picture-replacement view model exposes. It emits the rejection reason text and
 * toggles for loading and the update button. It also emits signals to choose between camera and
 * gallery, each with its own permission check, system dialog, denial snackbar and settings launch.
 * Finally it emits the Uri to crop, the Uri to display and the next navigation state.
 */
package app.pickable.android.dashboard.viewmodels.outputs

import android.net.Uri

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.Observable

interface NoValidPictureViewModelOutputs {
    fun showRejectPictureReason(): Observable<String>

    fun showLoadingView(): Observable<Boolean>

    fun enableUpdateButton(): Observable<Boolean>

    fun showPictureChooserBottomSheetDialog(): Observable<Irrelevant>

    fun launchCameraIntent(): Observable<Irrelevant>

    fun launchGalleryIntent(): Observable<Irrelevant>

    /**
     * Carries the Uri of the chosen image so the view can open the cropper on it.
     */
    fun launchCropper(): Observable<Uri>

    fun displayPictureSelected(): Observable<Uri>

    fun showCameraPermissionSystemDialog(): Observable<Irrelevant>

    fun checkCameraPermissionState(): Observable<Irrelevant>

    fun showGalleryPermissionSystemDialog(): Observable<Irrelevant>

    fun checkGalleryPermissionState(): Observable<Irrelevant>

    fun showSnackbarPermissionDenied(): Observable<Irrelevant>

    fun launchPermissionSettings(): Observable<Irrelevant>

    fun nextNavigationState(): Observable<NavigationState>
}
