/*
 * Runs one chat conversation on a SendBird group channel and reports every change to a single
 * ChatListener. init first clears any earlier chat, then registers a SendBird channel handler
 * keyed by the chat url and loads the channel into _channel. The fetch, send, typing and read
 * methods all read the SDK channel from _channel.source and do nothing while it is null, so init's
 * load has to finish before they have an effect. _messages is kept newest first: incoming and
 * pending messages go to index 0 and older pages are appended, and the listener is told positions
 * in that list. A sent message appears as a temporary entry and is later swapped in place for the
 * callback's version, with failures tracked in _failedMessages and file uris in
 * _tmpMessageRequestIdUriMap.
 */
package app.pickable.android.core.telecom.chat

import android.content.Context
import android.net.Uri

import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.LogReport
import app.pickable.android.core.libs.predicates.SubscriptionPredicate
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.libs.utils.FileUtils
import app.pickable.android.core.telecom.adapters.ChannelAdapter
import app.pickable.android.core.telecom.models.Channel
import app.pickable.android.core.telecom.models.FileMeMessage
import app.pickable.android.core.telecom.models.Message
import app.pickable.android.core.telecom.models.UserMeMessage

import com.sendbird.android.BaseChannel
import com.sendbird.android.BaseMessage
import com.sendbird.android.FileMessage
import com.sendbird.android.GroupChannel
import com.sendbird.android.SendBird
import com.sendbird.android.SendBirdException
import com.sendbird.android.User
import com.sendbird.android.UserMessage
import com.squareup.moshi.Moshi

import java.io.File

import javax.inject.Inject

/**
 * One 320x240 thumbnail size is requested with every file upload, both first sends and retries.
 */
private const val THUMBNAIL_HEIGHT = 240
private const val THUMBNAIL_WIDTH = 320

class Chat @Inject constructor(
    private val _context: Context,
    private val _currentUser: CurrentUserType,
    private val _remoteConfig: RemoteConfigType,
    private val _moshi: Moshi
) : ChatType {

    /**
     * App-level wrapper whose source is the SDK GroupChannel; null until the init lookup succeeds
     * and again after removeChatListener.
     */
    private var _channel: Channel? = null
    /**
     * Used both in the handler id and as the filter in every handler callback, because the handler
     * receives events for every channel.
     */
    private var _chatUrl: String? = null
    private var _chatListener: ChatListener? = null
    /**
     * Set before a fetch request and cleared in its callback, so a second fetch started meanwhile
     * returns at once.
     */
    private var _isLoading = false
    /**
     * Last typing state passed in, so startTyping and endTyping are only called when the state
     * changes.
     */
    private var _currentTypingStatus = false
    /**
     * Newest message at index 0; fetchPreviousMessages uses the last element as the oldest loaded
     * message.
     */
    private var _messages = ArrayList<Message>()
    /**
     * Failed sends, consulted by isFailedMessage so a message is added once and removed only if
     * present.
     */
    private val _failedMessages = ArrayList<Message>()
    /**
     * Maps a pending file message's requestId to its local Uri so retrySendFileMessage can read
     * the same file again.
     */
    private val _tmpMessageRequestIdUriMap: HashMap<String, Uri> = hashMapOf()

    /**
     * removeChatListener runs first so the previous chat's handler is removed under its old url
     * and its lists are emptied before the new url is stored.
     */
    override fun init(url: String, freshChatListener: ChatListener) {
        removeChatListener()
        _chatUrl = url
        _chatListener = freshChatListener

        addChannelHandler()
        GroupChannel.getChannel(url, object : GroupChannel.GroupChannelGetHandler {
            override fun onResult(channel: GroupChannel?, e: SendBirdException?) {
                // On error the lookup only logs; _channel stays null and the listener hears
                // nothing.
                e?.let {
                    LogReport.e(e)
                    return
                }

                channel?.let {
                    _channel = ChannelAdapter.fromGroupChannel(
                        it,
                        _currentUser,
                        _remoteConfig,
                        _moshi
                    )

                    // Members are reported before onChatLoaded, so they are already known when the
                    // listener reacts to the load.
                    _chatListener?.onMembersLoaded(requireNotNull(_channel).members)

                    _chatListener?.onChatLoaded()
                }
            }
        })
    }

    /**
     * Passes the flag straight to the SendBird SDK.
     */
    override fun setAutoBackgroundDetection(enable: Boolean) {
        SendBird.setAutoBackgroundDetection(enable)
    }

    /**
     * Refreshes the channel, then requests the newest page of up to 30 messages by using
     * Long.MAX_VALUE as the timestamp; the message request runs whatever the refresh reports.
     */
    override fun fetchLatestMessages() {
        if (_isLoading) {
            return
        }

        val groupChannel = _channel?.source as? GroupChannel ?: return
        _isLoading = true

        groupChannel.refresh(object : GroupChannel.GroupChannelRefreshHandler {
            override fun onResult(e: SendBirdException?) {

                groupChannel.getPreviousMessagesByTimestamp(
                    Long.MAX_VALUE,
                    true,
                    30,
                    true,
                    BaseChannel.MessageTypeFilter.ALL,
                    null,
                    object : BaseChannel.GetMessagesHandler {
                        override fun onResult(messages: MutableList<BaseMessage>, e: SendBirdException?) {
                            e?.let {
                                LogReport.e(e)
                                _isLoading = false
                                return
                            }

                            // The fetched page replaces the whole list; items for which
                            // fromBaseMessage returns null are skipped.
                            _messages.clear()
                            for (item in messages) {
                                val messageItem = ChannelAdapter.fromBaseMessage(
                                    groupChannel,
                                    item,
                                    _currentUser,
                                    _remoteConfig,
                                    _moshi
                                )
                                messageItem?.let { _messages.add(it) }
                            }

                            _chatListener?.onMessagesLoaded(_messages)

                            // The channel is marked read only after the listener has the messages.
                            markAllMessagesAsRead()

                            _isLoading = false
                        }
                    }
                )
            }
        })
    }

    /**
     * Without loaded messages there is no timestamp to page back from, so the call returns.
     */
    override fun fetchPreviousMessages() {
        if (_isLoading || _messages.isEmpty()) {
            return
        }

        _isLoading = true
        // Example: if the oldest loaded message was created at 1000 ms, the non-inclusive request
        // returns up to 30 messages created before 1000 ms, and they are appended after it.
        val messageTs = _messages.last().createdAtInMillis
        val groupChannel = _channel?.source as? GroupChannel

        groupChannel?.getPreviousMessagesByTimestamp(
            messageTs,
            false,
            30,
            true,
            BaseChannel.MessageTypeFilter.ALL,
            null,
            object : BaseChannel.GetMessagesHandler {
                override fun onResult(messages: MutableList<BaseMessage>, e: SendBirdException?) {
                    e?.let {
                        LogReport.e(e)
                        _isLoading = false
                        return
                    }

                    for (item in messages) {
                        val messageItem = ChannelAdapter.fromBaseMessage(
                            groupChannel,
                            item,
                            _currentUser,
                            _remoteConfig,
                            _moshi
                        )
                        messageItem?.let { _messages.add(it) }
                    }

                    // The listener receives the whole list, not only the page just added.
                    _chatListener?.onPreviousMessagesLoaded(_messages)

                    _isLoading = false
                }
            }
        )
    }

    /**
     * Example: calls with true, true, false give one startTyping and one endTyping. The stored
     * state changes even when no channel is loaded.
     */
    override fun setTypingStatus(typing: Boolean) {
        val groupChannel = _channel?.source as? GroupChannel
        if (typing != _currentTypingStatus) {
            if (typing) {
                groupChannel?.startTyping()
            } else {
                groupChannel?.endTyping()
            }
        }
        _currentTypingStatus = typing
    }

    /**
     * The SDK returns a pending message at once, which is shown at index 0 as temporary; the
     * callback later replaces it in place through markMessageSent or markMessageFailed.
     */
    override fun sendMessage(text: String) {
        val groupChannel = _channel?.source as? GroupChannel

        val preMessage = groupChannel?.sendUserMessage(text, object : BaseChannel.SendUserMessageHandler {
            override fun onSent(message: UserMessage, e: SendBirdException?) {
                // The adapter result is cast with as, so a null or another Message type throws
                // inside the callback.
                val messageItem = ChannelAdapter.fromBaseMessage(
                    groupChannel,
                    message,
                    _currentUser,
                    _remoteConfig,
                    _moshi
                ) as UserMeMessage

                if (e != null) {
                    // The failed copy is recorded in _failedMessages and swapped in only if
                    // indexOf finds an equal entry in _messages.
                    markMessageFailed(messageItem.copy(isFailedMessage = true))

                    _chatListener?.onUserMessageSentFailed()

                } else {
                    markMessageSent(messageItem)

                    _chatListener?.onUserMessageSent()
                }
            }
        })

        if (groupChannel != null && preMessage != null) {
            val messageItem = ChannelAdapter.fromBaseMessage(
                groupChannel,
                preMessage,
                _currentUser,
                _remoteConfig,
                _moshi
            ) as UserMeMessage

            addMessageFirst(messageItem.copy(isTempMessage = true))
        }
    }

    /**
     * Same flow as sendMessage for a file, plus upload progress and a stored Uri for retries.
     */
    override fun sendFileMessage(uri: Uri) {
        val groupChannel = _channel?.source as? GroupChannel

        var preMessage: FileMessage? = null
        val thumbnailSizes: MutableList<FileMessage.ThumbnailSize> = ArrayList()
        thumbnailSizes.add(FileMessage.ThumbnailSize(THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT))

        // requireNotNull throws if FileUtils finds nothing for the uri, and each cast below throws
        // if its key is missing or has another type.
        val fileInfo = requireNotNull(FileUtils.getFileInfo(_context, uri))
        val path = fileInfo["path"] as String
        val file = File(path)
        val mime = fileInfo["mime"] as String
        val size = fileInfo["size"] as Int

        val handler = object : BaseChannel.SendFileMessageWithProgressHandler {
            override fun onSent(fileMessage: FileMessage, e: SendBirdException?) {
                groupChannel?.let {
                    // The callback's message is converted only when a channel was loaded at send
                    // time.
                    val messageItem = ChannelAdapter.fromBaseMessage(
                        it,
                        fileMessage,
                        _currentUser,
                        _remoteConfig,
                        _moshi
                    ) as FileMeMessage

                    if (e != null) {
                        // The failed copy keeps the local uri so the file can still be shown and
                        // resent.
                        markMessageFailed(
                            messageItem.copy(
                                uri = uri,
                                isFailedMessage = true
                            )
                        )

                        _chatListener?.onFileMessageSentFailed()
                    } else {
                        markMessageSent(messageItem)

                        _chatListener?.onFileMessageSent()
                    }
                }
            }

            // Example: 512 of 2048 bytes sent gives 512 * 100 / 2048 = 25; integer division rounds
            // down, and a zero total sends no update.
            override fun onProgress(bytesSent: Int, totalBytesSent: Int, totalBytesToSend: Int) {
                if (totalBytesToSend > 0) {
                    val percent = totalBytesSent * 100 / totalBytesToSend
                    _chatListener?.onUploadFileProgress(percent)
                }
            }
        }

        preMessage = groupChannel?.sendFileMessage(
            file,
            file.name,
            mime,
            size,
            "",
            null,
            thumbnailSizes,
            handler
        )

        if (groupChannel != null && preMessage != null) {
            val messageItem = ChannelAdapter.fromBaseMessage(
                groupChannel,
                preMessage,
                _currentUser,
                _remoteConfig,
                _moshi
            ) as FileMeMessage

            // The requestId of the pending message is the key retrySendFileMessage uses to find
            // this uri.
            _tmpMessageRequestIdUriMap[messageItem.requestId] = uri

            addMessageFirst(messageItem.copy(uri = uri, isTempMessage = true))
        }
    }

    /**
     * Resets every piece of per-chat state, so a later init starts from an empty chat.
     */
    override fun removeChatListener() {
        _chatListener = null
        _messages.clear()
        _failedMessages.clear()
        _tmpMessageRequestIdUriMap.clear()

        _isLoading = false
        _currentTypingStatus = false
        _channel = null

        // The handler id is built from the chat url, so it has to be removed before the url is cleared
        removeChannelHandler()
        _chatUrl = null
    }

    /**
     * Sends the text again as a new message, removes the failed entry from _failedMessages and
     * _messages, and shows the new pending copy at index 0.
     */
    override fun retrySendMessage(userMeMessage: UserMeMessage) {
        val groupChannel = _channel?.source as? GroupChannel

        val preMessage = groupChannel?.sendUserMessage(userMeMessage.text, object : BaseChannel.SendUserMessageHandler {
            override fun onSent(message: UserMessage, e: SendBirdException?) {
                val messageItem = ChannelAdapter.fromBaseMessage(
                    groupChannel,
                    message,
                    _currentUser,
                    _remoteConfig,
                    _moshi
                ) as UserMeMessage

                if (e != null) {
                    markMessageFailed(messageItem.copy(isFailedMessage = true))

                    _chatListener?.onUserMessageSentFailed()

                } else {
                    markMessageSent(messageItem)

                    _chatListener?.onUserMessageSent()
                }
            }
        })
        // This must run before the entry leaves _messages, while it still counts as failed.
        removeFromFailedMessages(userMeMessage)
        // The position is read before removal so the listener is told where the entry was; if it
        // is absent, -1 is passed.
        val position = _messages.indexOf(userMeMessage)
        _messages.remove(userMeMessage)
        _chatListener?.onMessageRemoved(position, userMeMessage)

        if (groupChannel != null && preMessage != null) {
            val messageItem = ChannelAdapter.fromBaseMessage(
                groupChannel,
                preMessage,
                _currentUser,
                _remoteConfig,
                _moshi
            ) as UserMeMessage

            addMessageFirst(messageItem.copy(isTempMessage = true))
        }
    }

    /**
     * Resends the file of a failed file message, found through the uri stored for its requestId.
     */
    override fun retrySendFileMessage(fileMeMessage: FileMeMessage) {
        val groupChannel = _channel?.source as? GroupChannel

        var preMessage: FileMessage? = null
        val thumbnailSizes: MutableList<FileMessage.ThumbnailSize> = ArrayList()
        thumbnailSizes.add(FileMessage.ThumbnailSize(THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT))

        // Without a stored uri the method returns before anything is sent or removed, so the
        // failed entry stays in the list.
        val uri = _tmpMessageRequestIdUriMap[fileMeMessage.requestId] ?: return

        val fileInfo = requireNotNull(FileUtils.getFileInfo(_context, uri))
        val path = fileInfo["path"] as String
        val file = File(path)
        val mime = fileInfo["mime"] as String
        val size = fileInfo["size"] as Int

        val handler = object : BaseChannel.SendFileMessageWithProgressHandler {
            override fun onSent(fileMessage: FileMessage, e: SendBirdException?) {
                groupChannel?.let {
                    val messageItem = ChannelAdapter.fromBaseMessage(
                        it,
                        fileMessage,
                        _currentUser,
                        _remoteConfig,
                        _moshi
                    ) as FileMeMessage

                    if (e != null) {
                        markMessageFailed(
                            messageItem.copy(
                                uri = uri,
                                isFailedMessage = true
                            )
                        )

                        _chatListener?.onFileMessageSentFailed()
                    } else {
                        markMessageSent(messageItem)
                        // After a successful retry the uri is no longer needed for this requestId.
                        _tmpMessageRequestIdUriMap.remove(messageItem.requestId)

                        _chatListener?.onFileMessageSent()
                    }
                }
            }

            override fun onProgress(bytesSent: Int, totalBytesSent: Int, totalBytesToSend: Int) {
                if (totalBytesToSend > 0) {
                    val percent = totalBytesSent * 100 / totalBytesToSend
                    _chatListener?.onUploadFileProgress(percent)
                }
            }
        }
        // The failed entry is removed from both lists and the listener before the new send starts.
        removeFromFailedMessages(fileMeMessage)
        val position = _messages.indexOf(fileMeMessage)
        _messages.remove(fileMeMessage)
        _chatListener?.onMessageRemoved(position, fileMeMessage)

        preMessage = groupChannel?.sendFileMessage(
            file,
            file.name,
            mime,
            size,
            "",
            null,
            thumbnailSizes,
            handler
        )

        if (groupChannel != null && preMessage != null) {
            val messageItem = ChannelAdapter.fromBaseMessage(
                groupChannel,
                preMessage,
                _currentUser,
                _remoteConfig,
                _moshi
            ) as FileMeMessage

            // The new send has a new requestId, so the uri is stored again under it.
            _tmpMessageRequestIdUriMap[messageItem.requestId] = uri

            addMessageFirst(messageItem.copy(uri = uri, isTempMessage = true))
        }
    }

    /**
     * Index 0 holds the newest message, matching the order used by the fetch methods.
     */
    private fun addMessageFirst(message: Message) {
        _messages.add(0, message)

        _chatListener?.onMessageAddedFirst(message)
    }

    /**
     * Replaces the matching entry and reports its position; if indexOf finds nothing, for example
     * after the list was cleared, nothing happens.
     */
    private fun markMessageSent(message: Message) {
        removeFromFailedMessages(message)

        val position = _messages.indexOf(message)
        if (position > -1) {
            _messages[position] = message
            _chatListener?.onMessageUpdated(position, message)
        }
    }

    private fun removeFromFailedMessages(message: Message) {
        if (isFailedMessage(message)) {
            _failedMessages.remove(message)
        }
    }

    /**
     * Records the failure first, then replaces the matching entry the same way as markMessageSent.
     */
    private fun markMessageFailed(message: Message) {
        addToFailedMessages(message)

        val position = _messages.indexOf(message)
        if (position > -1) {
            _messages[position] = message
            _chatListener?.onMessageUpdated(position, message)
        }
    }

    private fun addToFailedMessages(message: Message) {
        if (!isFailedMessage(message)) {
            _failedMessages.add(message)
        }
    }

    /**
     * Only messages without a server id can count as failed; both type checks do the same list
     * lookup, and other Message types give false.
     */
    private fun isFailedMessage(message: Message): Boolean {
        if (!isTempMessage(message)) {
            return false
        }

        if (message is UserMeMessage) {
            return _failedMessages.indexOf(message) != -1
        }

        if (message is FileMeMessage) {
            return _failedMessages.indexOf(message) != -1
        }

        return false
    }

    // A message without a server-assigned id has not been delivered yet
    private fun isTempMessage(message: Message): Boolean {
        // The cast throws if the source is not a BaseMessage.
        return (message.source as BaseMessage).messageId == 0L
    }

    /**
     * Registers under the id CHAT_HANDLER_ID-plus-url; removeChannelHandler rebuilds the same id
     * from _chatUrl to remove it.
     */
    private fun addChannelHandler() {
        SendBird.addChannelHandler(
            CHAT_HANDLER_ID + "-" + _chatUrl,
            object : SendBird.ChannelHandler() {
                override fun onTypingStatusUpdated(groupChannel: GroupChannel) {
                    if (groupChannel.url != _chatUrl) {
                        return
                    }

                    // Each handled event refreshes the _channel snapshot from the channel the SDK
                    // passes in.
                    _channel = ChannelAdapter.fromGroupChannel(
                        groupChannel,
                        _currentUser,
                        _remoteConfig,
                        _moshi
                    )

                    _chatListener?.onTypingStatusChanged(groupChannel.isTyping)
                }

                override fun onUserBanned(baseChannel: BaseChannel, user: User) {
                    // The banned user is not compared with anyone, so a ban of any member reports
                    // the chat as deleted.
                    super.onUserBanned(baseChannel, user)

                    if (baseChannel.url != _chatUrl) {
                        return
                    }

                    _chatListener?.onChatDeleted()
                }

                override fun onChannelDeleted(channelUrl: String, channelType: BaseChannel.ChannelType) {
                    if (channelUrl != _chatUrl) {
                        return
                    }

                    _chatListener?.onChatDeleted()
                }

                override fun onMessageReceived(baseChannel: BaseChannel, baseMessage: BaseMessage) {
                    if (baseChannel.url != _chatUrl) {
                        return
                    }

                    // The cast throws if a message arrives on a channel of this url that is not a
                    // GroupChannel.
                    val groupChannel = baseChannel as GroupChannel

                    _channel = ChannelAdapter.fromGroupChannel(
                        groupChannel,
                        _currentUser,
                        _remoteConfig,
                        _moshi
                    )

                    val messageItem = ChannelAdapter.fromBaseMessage(
                        groupChannel,
                        baseMessage,
                        _currentUser,
                        _remoteConfig,
                        _moshi
                    )
                    // Incoming messages go to index 0 and the channel is marked read straight
                    // away.
                    messageItem?.let { addMessageFirst(it) }

                    markAllMessagesAsRead()
                }

                // Receipts are handled only for this chat and only when SubscriptionPredicate
                // allows the feature for the current user.
                override fun onReadReceiptUpdated(groupChannel: GroupChannel) {
                    if (groupChannel.url != _chatUrl ||
                        !SubscriptionPredicate.isFeatureAvailableForThisUser(
                            _currentUser,
                            _remoteConfig,
                            _moshi
                        )
                    ) {
                        return
                    }

                    _channel = ChannelAdapter.fromGroupChannel(
                        groupChannel,
                        _currentUser,
                        _remoteConfig,
                        _moshi
                    )

                    // A new list is built with receipts copied into UserMeMessage and
                    // FileMeMessage items; _messages itself is not replaced, so its items keep
                    // their earlier receipt values.
                    val messages = ArrayList<Message>()

                    for (messageItem in _messages) {
                        val baseMessage = messageItem.source as BaseMessage
                        // The SDK reads the receipt for each message from the refreshed channel.
                        val readReceipt = groupChannel.getReadReceipt(baseMessage)

                        if (messageItem is UserMeMessage) {
                            messages.add(
                                messageItem.copy(
                                    readReceipt = readReceipt
                                )
                            )

                        } else if (messageItem is FileMeMessage) {
                            messages.add(
                                messageItem.copy(
                                    readReceipt = readReceipt
                                )
                            )

                        } else {
                            messages.add(messageItem)
                        }
                    }

                    _chatListener?.onMessagesLoaded(messages)
                }
            }
        )
    }

    /**
     * Builds the id from _chatUrl, so it must run while the url is still set.
     */
    private fun removeChannelHandler() {
        SendBird.removeChannelHandler(CHAT_HANDLER_ID + "-" + _chatUrl)
    }

    /**
     * Does nothing when no channel is loaded.
     */
    private fun markAllMessagesAsRead() {
        val groupChannel = _channel?.source as? GroupChannel

        groupChannel?.markAsRead()
    }

    companion object {
        /**
         * Prefix of the handler id; the chat url is appended so each chat gets its own id.
         */
        private const val CHAT_HANDLER_ID = "CHAT_HANDLER_ID"
    }
}
