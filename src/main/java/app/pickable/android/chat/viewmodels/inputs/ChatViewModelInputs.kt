/*
 * Lists every call a chat screen makes into its view model. These cover chat and history fetching,
 * message sending, reporting, read-receipt upsell and picture picking, plus callbacks inherited
 * from adapter, dialog, picker, connection and chat listeners.
 */
package app.pickable.android.chat.viewmodels.inputs

import app.pickable.android.chat.views.ChatAdapter
import app.pickable.android.commons.ui.PictureChooserBottomSheetDialog
import app.pickable.android.commons.ui.ReportReasonDialog
import app.pickable.android.core.telecom.chat.ChatListener
import app.pickable.android.core.telecom.connect.ConnectListener

interface ChatViewModelInputs : ChatAdapter.Listener, ReportReasonDialog.Listener, PictureChooserBottomSheetDialog.Listener,
    ConnectListener, ChatListener {
    /**
     * Camera and gallery permission each come as a pair of check results (not yet granted,
     * previously granted) and a pair of user answers (grant, deny).
     */
    fun cameraPermissionNotYetGranted()
    fun cameraPermissionPreviouslyGranted()
    fun couldDisplaySubscriptionReadReceiptBanner()
    fun fetchChat()
    fun fetchPreviousChat()
    fun galleryPermissionNotYetGranted()
    fun galleryPermissionPreviouslyGranted()
    fun onBackClick()
    fun onCameraPermissionDeny()
    fun onCameraPermissionGrant()
    fun onGalleryPermissionDeny()
    fun onGalleryPermissionGrant()
    fun onPickPictureClick()
    fun onReportChatClick()
    fun onSendTextMessageClick()
    fun onSnackBarButtonClick()
    fun onUnlockReadReceiptClick()
    fun onUserMainPictureClick()
    fun startChatConnectIfNeeded()
    /**
     * onSendTextMessageClick takes no argument, so the message text reaches the view model only
     * through this method.
     */
    fun textMessage(textMessage: String)
}
