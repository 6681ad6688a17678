/*
 * Picture step inputs: the picked picture's raw infos, clicks, and the camera and gallery
 * permission results. Camera and gallery each report the same four states: not yet granted,
 * previously granted, granted and denied. Extending the chooser dialog's listener lets the sheet's
 * choice reach the same view model.
 */
package app.pickable.android.signup.viewmodels.inputs

import app.pickable.android.commons.ui.PictureChooserBottomSheetDialog
import app.pickable.android.core.models.RawPictureInfos

interface SignupUploadPictureViewModelInputs : PictureChooserBottomSheetDialog.Listener {
    /**
     * Takes the raw infos of the picture the user picked.
     */
    fun rawPictureInfos(rawPictureInfos: RawPictureInfos)

    fun onChangePictureClick()

    fun onAddPictureClick()

    fun onUploadPictureClick()

    fun onCameraPermissionDeny()

    fun onGalleryPermissionDeny()

    fun onCameraPermissionGrant()

    fun onGalleryPermissionGrant()

    fun cameraPermissionNotYetGranted()

    fun galleryPermissionNotYetGranted()

    fun cameraPermissionPreviouslyGranted()

    fun galleryPermissionPreviouslyGranted()

    fun onSnackBarButtonClick()
    fun onBackClick()
}
