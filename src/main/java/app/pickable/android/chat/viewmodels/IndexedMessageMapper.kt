package app.pickable.android.chat.viewmodels

import app.pickable.android.core.telecom.models.Message
import io.reactivex.functions.Function

/** Create a pair of zero index for every message */
internal object IndexedMessageMapper : Function<Message, Pair<Int, Message>> {
    override fun apply(msg: Message): Pair<Int, Message> {
        // The index is always 0, whatever the message or its order.
        return Pair(0, msg)
    }
}
