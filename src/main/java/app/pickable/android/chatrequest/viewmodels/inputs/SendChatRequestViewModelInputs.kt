/*
 * Declares the events the send-chat-request view model receives: camera and gallery permission
 * states and results, picture adding and changing, the always-use-picture checkbox, and button and
 * snackbar clicks. Because it extends PictureChooserBottomSheetDialog.Listener, the view model can
 * also serve as that dialog's listener.
 */
package app.pickable.android.chatrequest.viewmodels.inputs

import app.pickable.android.commons.ui.PictureChooserBottomSheetDialog
import app.pickable.android.core.models.RawPictureInfos

interface SendChatRequestViewModelInputs : PictureChooserBottomSheetDialog.Listener {
    fun cameraPermissionNotYetGranted()
    fun cameraPermissionPreviouslyGranted()
    fun couldDisplayAnonymousButton()
    fun galleryPermissionNotYetGranted()
    fun galleryPermissionPreviouslyGranted()
    fun initiateChatRequest()
    fun onAddPictureClick()
    fun onAlwaysUsePictureCheckChanged(isChecked: Boolean)
    fun onBackClick()
    fun onCameraPermissionDeny()
    fun onCameraPermissionGrant()
    fun onChangePictureClick()
    fun onGalleryPermissionDeny()
    fun onGalleryPermissionGrant()
    fun onSendAnonymousChatRequestClick()
    fun onSendChatRequestClick()
    fun onSnackBarButtonClick()
    /**
     * Takes the raw picture data as a RawPictureInfos value rather than as a plain event.
     */
    fun rawPictureInfos(rawPictureInfos: RawPictureInfos)
}
