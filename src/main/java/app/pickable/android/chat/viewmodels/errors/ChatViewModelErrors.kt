/*
 * Declares the two error streams for closing a chat: API failures arrive as an ErrorEnvelope,
 * network failures as a bare Irrelevant signal.
 */
package app.pickable.android.chat.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import io.reactivex.Observable

interface ChatViewModelErrors {
    fun closeChatApiError(): Observable<ErrorEnvelope>
    fun closeChatNetworkError(): Observable<Irrelevant>
}
