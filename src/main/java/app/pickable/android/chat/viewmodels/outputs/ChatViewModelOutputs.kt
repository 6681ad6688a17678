/*
 * Declares the streams a chat screen subscribes to. They cover the message list with
 * position-based add, update and remove events, and permission prompts and settings. They also
 * cover camera, gallery and cropper launches, dialogs, banners, typing state and navigation.
 */
package app.pickable.android.chat.viewmodels.outputs

import android.net.Uri

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.ReportReason
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.telecom.models.Message

import io.reactivex.Observable

import java.util.ArrayList

import kotlin.Pair

interface ChatViewModelOutputs {
    /**
     * addMessage, updateMessage and removeMessage each pair a list position with one message, so a
     * single row can change without re-emitting messages().
     */
    fun addMessage(): Observable<Pair<Int, Message>>
    fun back(): Observable<Irrelevant>
    fun chatClosed(): Observable<Irrelevant>
    fun checkCameraPermissionState(): Observable<Irrelevant>
    fun checkGalleryPermissionState(): Observable<Irrelevant>
    fun displaySendButton(): Observable<Boolean>
    fun displaySubscriptionReadReceiptBanner(): Observable<Boolean>
    fun launchCameraIntent(): Observable<Irrelevant>
    /**
     * Emits the Uri of the image to hand to the cropper.
     */
    fun launchCropper(): Observable<Uri>
    fun launchGalleryIntent(): Observable<Irrelevant>
    fun launchPermissionSettings(): Observable<Irrelevant>
    fun messages(): Observable<ArrayList<Message>>
    fun nextNavigationState(): Observable<NavigationState>
    /**
     * Pairs a String with a NavigationState, the same two values PictureViewModel reads from its
     * launching intent.
     */
    fun nextNavigationStatePicture(): Observable<Pair<String, NavigationState>>
    fun removeMessage(): Observable<Pair<Int, Message>>
    fun showBanner(): Observable<Boolean>
    fun showCameraPermissionSystemDialog(): Observable<Irrelevant>
    fun showGalleryPermissionSystemDialog(): Observable<Irrelevant>
    fun showPictureChooserBottomSheetDialog(): Observable<Irrelevant>
    fun showReportReasonDialog(): Observable<ReportReason>
    fun showSnackbarPermissionDenied(): Observable<Irrelevant>
    fun showTypingView(): Observable<Boolean>
    /**
     * Carries the Picture to show in the user details dialog, which onUserMainPictureClick is the
     * matching input for.
     */
    fun showUserDetailsDialog(): Observable<Picture>
    fun updateMessage(): Observable<Pair<Int, Message>>
    fun userPicture(): Observable<Picture>
}
