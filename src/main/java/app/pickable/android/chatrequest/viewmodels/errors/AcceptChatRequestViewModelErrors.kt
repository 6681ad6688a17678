/*
 * Declares the error streams of the accept-chat-request view model: for each of accept, refuse and
 * report, one stream emits an ErrorEnvelope for API errors and one emits Irrelevant for network
 * errors.
 */
package app.pickable.android.chatrequest.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import io.reactivex.Observable

interface AcceptChatRequestViewModelErrors {
    fun acceptChatRequestApiError(): Observable<ErrorEnvelope>
    fun acceptChatRequestNetworkError(): Observable<Irrelevant>
    fun refuseChatRequestApiError(): Observable<ErrorEnvelope>
    fun refuseChatRequestNetworkError(): Observable<Irrelevant>
    fun reportChatRequestApiError(): Observable<ErrorEnvelope>
    fun reportChatRequestNetworkError(): Observable<Irrelevant>
}
