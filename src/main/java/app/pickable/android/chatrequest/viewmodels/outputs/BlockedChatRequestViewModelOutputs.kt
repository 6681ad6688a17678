/*
 * Declares the blocked chat request view's output streams: back, close, the chat request to show
 * and the next NavigationState.
 */
package app.pickable.android.chatrequest.viewmodels.outputs

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.ChatRequest
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.Observable

interface BlockedChatRequestViewModelOutputs {
    fun back(): Observable<Irrelevant>
    fun chatRequest(): Observable<ChatRequest>
    fun close(): Observable<Irrelevant>
    fun nextNavigationState(): Observable<NavigationState>
}
