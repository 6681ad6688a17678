/*
 * Callbacks through which a chat session reports to its observer: message updates and removals,
 * loading stages, members, typing state, the results of text and file sends, upload progress and
 * deletion.
 */
package app.pickable.android.core.telecom.chat

import app.pickable.android.core.telecom.models.Member
import app.pickable.android.core.telecom.models.Message

import java.util.ArrayList

interface ChatListener {
    fun onMessageUpdated(position: Int, message: Message)
    fun onMessageRemoved(position: Int, message: Message)
    fun onChatLoaded()
    /**
     * Both message-list callbacks get a mutable ArrayList, while onMembersLoaded gets a read-only
     * List.
     */
    fun onMessagesLoaded(messages: ArrayList<Message>)
    fun onMessageAddedFirst(message: Message)
    fun onPreviousMessagesLoaded(messages: ArrayList<Message>)
    fun onMembersLoaded(members: List<Member>)
    fun onTypingStatusChanged(isTyping: Boolean)
    fun onUserMessageSent()
    fun onUserMessageSentFailed()
    fun onFileMessageSent()
    fun onFileMessageSentFailed()
    fun onUploadFileProgress(percent: Int)
    fun onChatDeleted()
}
