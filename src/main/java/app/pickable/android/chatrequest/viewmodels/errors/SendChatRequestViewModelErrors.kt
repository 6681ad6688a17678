/*
 * Declares the error streams of the send-chat-request view model. Most actions (initiate, send,
 * send anonymously, upload picture) have one API stream carrying an ErrorEnvelope and one network
 * stream carrying Irrelevant. There are also an inactive-user signal and a picture-size error.
 */
package app.pickable.android.chatrequest.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import io.reactivex.Observable

import kotlin.Pair

interface SendChatRequestViewModelErrors {
    fun inActiveUserError(): Observable<Irrelevant>
    fun initiateChatRequestApiError(): Observable<ErrorEnvelope>
    fun initiateChatRequestNetworkError(): Observable<Irrelevant>
    /**
     * Unlike the other streams, this one carries a Pair of two Int values.
     */
    fun pictureSizeToSmallError(): Observable<Pair<Int, Int>>
    fun sendAnonymousChatRequestApiError(): Observable<ErrorEnvelope>
    fun sendAnonymousChatRequestNetworkError(): Observable<Irrelevant>
    fun sendChatRequestApiError(): Observable<ErrorEnvelope>
    fun sendChatRequestNetworkError(): Observable<Irrelevant>
    fun uploadChatRequestPictureApiError(): Observable<ErrorEnvelope>
    fun uploadChatRequestPictureNetworkError(): Observable<Irrelevant>
}
