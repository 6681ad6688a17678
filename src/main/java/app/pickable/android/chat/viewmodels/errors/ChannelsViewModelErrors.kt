/*
 * Declares a channels view model's error streams for fetching chat requests and the next free chat
 * requests time. API failures carry an ErrorEnvelope, and network failures carry only an
 * Irrelevant signal.
 */
package app.pickable.android.chat.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import io.reactivex.Observable

interface ChannelsViewModelErrors {
    fun fetchChatRequestsApiError(): Observable<ErrorEnvelope>
    fun fetchChatRequestsNetworkError(): Observable<Irrelevant>
    fun fetchNextFreeChatRequestsTimeApiError(): Observable<ErrorEnvelope>
    fun fetchNextFreeChatRequestsTimeNetworkError(): Observable<Irrelevant>
}
