/*
 * Callback that asks the wrapped chat type to send a file message for each Uri it receives.
 */
package app.pickable.android.chat.viewmodels

import android.net.Uri
import app.pickable.android.core.telecom.chat.ChatType

internal class FileMessageSender(

    private val chatType: ChatType

) : (Uri) -> Unit {

    override fun invoke(p1: Uri) {
        chatType.sendFileMessage(p1)
    }
}
