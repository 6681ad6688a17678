/*
 * Callback that passes each user message it receives to the chat type's retrySendMessage for
 * another send attempt.
 */
package app.pickable.android.chat.viewmodels

import app.pickable.android.core.telecom.chat.ChatType
import app.pickable.android.core.telecom.models.UserMeMessage

internal class UserMeMessageRetrier(

    private val chatType: ChatType

) : (UserMeMessage) -> Unit {

    override fun invoke(p1: UserMeMessage) {
        chatType.retrySendMessage(p1)
    }
}
