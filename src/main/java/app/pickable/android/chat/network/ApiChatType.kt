/*
 * Chat network contract that ApiChat implements. Each call takes an HttpTransition and returns an
 * Observable of the parsed result, or Empty for closeChat.
 */
package app.pickable.android.chat.network

import app.pickable.android.chat.models.ChatRequestsState
import app.pickable.android.core.models.Empty
import app.pickable.android.core.models.states.HttpTransition
import io.reactivex.Observable

interface ApiChatType {
    fun closeChat(httpTransition: HttpTransition, chatUrl: String, reason: String): Observable<Empty>
    fun fetchChatRequests(httpTransition: HttpTransition): Observable<ChatRequestsState>
    fun retrieveChatToken(httpTransition: HttpTransition): Observable<String>
    fun fetchNextFreeChatRequestsTime(httpTransition: HttpTransition): Observable<String>
}
