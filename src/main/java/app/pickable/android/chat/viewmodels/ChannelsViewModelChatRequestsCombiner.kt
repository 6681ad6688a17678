/*
 * Returns the chat request list as given and discards the Irrelevant argument, so the combined
 * result is just the list.
 */
package app.pickable.android.chat.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.ChatRequest

import io.reactivex.functions.BiFunction

object ChannelsViewModelChatRequestsCombiner: BiFunction<List<ChatRequest>, Irrelevant, List<ChatRequest>> {
        override fun apply(chatRequest: List<ChatRequest>, irrelevant: Irrelevant) = chatRequest

    }
