/*
 * Declares the picture editor's input events: clicks, the chosen picture's raw data, and the
 * gallery and camera permission outcomes.
 */
package app.pickable.android.profile.viewmodels.inputs

import app.pickable.android.commons.ui.PictureChooserBottomSheetDialog
import app.pickable.android.core.models.RawPictureInfos

/**
 * Extending the chooser dialog's Listener lets the view model itself receive that dialog's
 * callbacks.
 */
interface EditUserPictureViewModelInputs: PictureChooserBottomSheetDialog.Listener {
    fun onBackClick()
    fun onUpdatePictureClick()
    fun onSnackBarButtonClick()
    fun onAddPictureClick()
    fun onChangePictureClick()
    fun rawPictureInfos(rawPictureInfos: RawPictureInfos)

    /**
     * These four gallery callbacks split into the permission state found when checked and the
     * user's answer to the request.
     */
    fun galleryPermissionNotYetGranted()
    fun galleryPermissionPreviouslyGranted()
    fun onGalleryPermissionGrant()
    fun onGalleryPermissionDeny()

    /**
     * The camera permission callbacks mirror the four gallery ones.
     */
    fun cameraPermissionNotYetGranted()
    fun cameraPermissionPreviouslyGranted()
    fun onCameraPermissionGrant()
    fun onCameraPermissionDeny()
}
