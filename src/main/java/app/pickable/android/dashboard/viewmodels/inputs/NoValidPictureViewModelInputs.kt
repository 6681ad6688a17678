/*
 * Declares the view model inputs for the invalid-picture screen: picture button clicks, camera and
 * gallery permission outcomes, and a snackbar action. Extending
 * PictureChooserBottomSheetDialog.Listener lets the chooser dialog's callbacks reach the same view
 * model.
 */
package app.pickable.android.dashboard.viewmodels.inputs

import app.pickable.android.commons.ui.PictureChooserBottomSheetDialog

interface NoValidPictureViewModelInputs : PictureChooserBottomSheetDialog.Listener {
  fun fetchReason()
  fun onUpdatePictureClick()
  fun onAddPictureClick()
  fun onChangePictureClick()
  fun cameraPermissionPreviouslyGranted()
  fun cameraPermissionNotYetGranted()
  fun galleryPermissionPreviouslyGranted()
  fun galleryPermissionNotYetGranted()
  fun onCameraPermissionGrant()
  fun onGalleryPermissionGrant()
  fun onCameraPermissionDeny()
  fun onGalleryPermissionDeny()
  fun onSnackBarButtonClick()
}
