/*
 * A chat session: init binds it to a url and to the ChatListener that receives the results of the
 * sends, retries, fetches and typing updates declared here.
 */
package app.pickable.android.core.telecom.chat

import android.net.Uri

import app.pickable.android.core.telecom.models.FileMeMessage
import app.pickable.android.core.telecom.models.UserMeMessage

interface ChatType {
    fun init(url: String, freshChatListener: ChatListener)
    fun sendMessage(text: String)
    fun retrySendMessage(userMeMessage: UserMeMessage)
    fun sendFileMessage(uri: Uri)
    fun retrySendFileMessage(fileMeMessage: FileMeMessage)
    fun fetchLatestMessages()
    fun fetchPreviousMessages()
    fun setTypingStatus(typing: Boolean)
    fun removeChatListener()
    fun setAutoBackgroundDetection(enable: Boolean)
}
