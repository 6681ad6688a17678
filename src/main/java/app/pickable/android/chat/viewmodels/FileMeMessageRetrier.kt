/*
 * Callback that passes each file message it receives to the chat type's retrySendFileMessage for
 * another send attempt.
 */
package app.pickable.android.chat.viewmodels

import app.pickable.android.core.telecom.chat.ChatType
import app.pickable.android.core.telecom.models.FileMeMessage

internal class FileMeMessageRetrier(

    private val chatType: ChatType

) : (FileMeMessage) -> Unit {

    override fun invoke(p1: FileMeMessage) {
        chatType.retrySendFileMessage(p1)
    }
}
