/*
 * Declares the streams the send-chat-request view reacts to: permission checks and system dialogs,
 * camera, gallery, cropper and settings launches, picture previews, button enabling, loading state
 * and send success.
 */
package app.pickable.android.chatrequest.viewmodels.outputs

import android.net.Uri

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.Picture

import io.reactivex.Observable

interface SendChatRequestViewModelOutputs {
    fun back(): Observable<Irrelevant>
    fun checkCameraPermissionState(): Observable<Irrelevant>
    fun checkGalleryPermissionState(): Observable<Irrelevant>
    /**
     * The picture-size check and the cropper both receive the picture's Uri, so the view can act
     * on the selected image directly.
     */
    fun checkPictureSize(): Observable<Uri>
    fun displayAnonymousButton(): Observable<Boolean>
    fun displayPictureSelected(): Observable<Uri>
    fun enableSendChatRequestButton(): Observable<Boolean>
    /**
     * The two init streams are alternatives: one carries a previous Picture to show, the other
     * signals that none is available.
     */
    fun initLastPictureViews(): Observable<Picture>
    fun initNoPictureViews(): Observable<Irrelevant>
    fun launchCameraIntent(): Observable<Irrelevant>
    fun launchCropper(): Observable<Uri>
    fun launchGalleryIntent(): Observable<Irrelevant>
    fun launchPermissionSettings(): Observable<Irrelevant>
    fun sendChatRequestSuccessfully(): Observable<Boolean>
    fun showCameraPermissionSystemDialog(): Observable<Irrelevant>
    fun showGalleryPermissionSystemDialog(): Observable<Irrelevant>
    fun showLoadingView(): Observable<Boolean>
    fun showPictureChooserBottomSheetDialog(): Observable<Irrelevant>
    fun showSnackbarPermissionDenied(): Observable<Irrelevant>
}
