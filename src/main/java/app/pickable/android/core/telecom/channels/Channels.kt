/*
 * Keeps the current user's group channels in one ordered list shared by all listeners:
 * fetchChannels and fetchNextChannels fill it from a paged query, and one chat-service channel
 * handler, registered while any listener of either kind exists, reorders or trims it on events and
 * reloads the unread total. Listeners only ever get copies of the list.
 */
package app.pickable.android.core.telecom.channels

import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.LogReport
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.telecom.adapters.ChannelAdapter
import app.pickable.android.core.telecom.models.Channel

import com.sendbird.android.BaseChannel
import com.sendbird.android.BaseMessage
import com.sendbird.android.GroupChannel
import com.sendbird.android.GroupChannelListQuery
import com.sendbird.android.SendBird

import com.squareup.moshi.Moshi

import javax.inject.Inject

private const val CHANNEL_LIST_LIMIT = 30
/**
 * Key of the single handler this class registers; adding and removing both use it.
 */
private const val CHANNELS_HANDLER_ID = "CHANNELS_HANDLER_ID"

/**
 * The channel list, newest activity first, loaded [CHANNEL_LIST_LIMIT] at a time. While someone
 * listens, channel events update it: a changed channel moves to the top, a deleted one leaves;
 * listeners hear of the row and then of the whole list.
 */
class Channels @Inject constructor(
    private val _currentUser: CurrentUserType,
    private val _remoteConfig: RemoteConfigType,
    private val _moshi: Moshi
) : ChannelsType {

    private val _channels = ArrayList<Channel>()
    private val _channelsListeners = ArrayList<ChannelsListener>()
    private val _unreadMessagesCountListeners = ArrayList<ChannelsUnreadMessagesCountListener>()
    /**
     * Paging state of the latest fetchChannels; null until the first one, which keeps
     * fetchNextChannels idle.
     */
    private var _query: GroupChannelListQuery? = null
    /**
     * True for the whole of a query call, so fetchNextChannels can't start a second page alongside
     * it.
     */
    private var _isLoading = false

    private val _channelHandler = object : SendBird.ChannelHandler() {
        override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
            (channel as? GroupChannel)?.let { channelChanged(it) }
        }

        override fun onChannelChanged(channel: BaseChannel) {
            (channel as? GroupChannel)?.let { channelChanged(it) }
        }

        override fun onTypingStatusUpdated(channel: GroupChannel) {
            // Typing counts as a change: the channel moves to the top and the unread count
            // reloads.
            channelChanged(channel)
        }

        override fun onChannelDeleted(channelUrl: String, channelType: BaseChannel.ChannelType) {
            // A url not in the list, e.g. a channel on a page not loaded yet, sends no list
            // callbacks, yet the count still reloads.
            val position = _channels.indexOfFirst { it.url == channelUrl }
            if (position >= 0) {
                val channel = _channels.removeAt(position)
                // Iterates a copy so a listener may add or remove listeners inside its callback;
                // each listener gets its own copy of the list.
                _channelsListeners.toList().forEach {
                    it.onChannelDeleted(position, channel)
                    it.onChannelsRefreshed(ArrayList(_channels))
                }
            }
            loadUnreadMessagesCount()
        }
    }

    override fun addChannelsListener(channelsListener: ChannelsListener) {
        // Checked before the add, so the handler is registered only on the move from no listeners
        // of either kind to one.
        addChannelHandlerIfFirst()
        _channelsListeners.add(channelsListener)
    }

    override fun removeChannelsListener(channelsListener: ChannelsListener) {
        _channelsListeners.remove(channelsListener)
        // Checked after the remove; the handler goes only when both lists are empty.
        removeChannelHandlerIfUnused()
    }

    override fun addChannelsUnreadMessagesCountListener(listener: ChannelsUnreadMessagesCountListener) {
        addChannelHandlerIfFirst()
        _unreadMessagesCountListeners.add(listener)
    }

    override fun removeChannelsUnreadMessagesCountListener(listener: ChannelsUnreadMessagesCountListener) {
        _unreadMessagesCountListeners.remove(listener)
        removeChannelHandlerIfUnused()
    }

    /**
     * Loads the first page again, replacing the list.
     */
    override fun fetchChannels() {
        val query = GroupChannel.createMyGroupChannelListQuery()
        query.setLimit(CHANNEL_LIST_LIMIT)
        // Replaces any older query, so later next-page calls continue from this first page.
        _query = query
        _isLoading = true
        query.next { channels, e ->
            _isLoading = false
            // On failure the list and listeners stay as they were; _isLoading is already false, so
            // a retry can start.
            if (e != null) {
                LogReport.e(e)
                return@next
            }
            _channels.clear()
            channels.forEach { _channels.add(toChannel(it)) }
            _channelsListeners.toList().forEach { it.onChannelsLoaded(ArrayList(_channels)) }
        }
    }

    /**
     * Appends the next page; does nothing while a page is loading or when all are loaded.
     */
    override fun fetchNextChannels() {
        val query = _query ?: return
        if (_isLoading || !query.hasNext()) {
            return
        }
        _isLoading = true
        query.next { channels, e ->
            _isLoading = false
            if (e != null) {
                LogReport.e(e)
                return@next
            }
            channels.forEach { groupChannel ->
                if (_channels.none { it.url == groupChannel.url }) {
                    _channels.add(toChannel(groupChannel))
                }
            }
            _channelsListeners.toList().forEach { it.onChannelsNextLoaded(ArrayList(_channels)) }
        }
    }

    override fun loadUnreadMessagesCount() {
        // Only count listeners hear the result; on error none is delivered.
        GroupChannel.getTotalUnreadMessageCount { count, e ->
            if (e != null) {
                LogReport.e(e)
                return@getTotalUnreadMessageCount
            }
            _unreadMessagesCountListeners.toList().forEach { it.onUnreadMessageCountReceived(count) }
        }
    }

    private fun channelChanged(groupChannel: GroupChannel) {
        val channel = toChannel(groupChannel)
        val position = _channels.indexOfFirst { it.url == channel.url }
        // Already on top: replaced in place, announced as an update at 0 and then refreshed.
        if (position == 0) {
            _channels[0] = channel
            _channelsListeners.toList().forEach {
                it.onChannelUpdated(0, channel)
                it.onChannelsRefreshed(ArrayList(_channels))
            }
        } else {
            // Elsewhere it moves to the top, e.g. [A, B, C] with B changed becomes [B', A, C]; an
            // unknown channel, position -1, is just inserted at 0. Listeners hear only the
            // refresh.
            if (position > 0) {
                _channels.removeAt(position)
            }
            _channels.add(0, channel)
            _channelsListeners.toList().forEach { it.onChannelsRefreshed(ArrayList(_channels)) }
        }
        // Every event reloads the total, whatever changed.
        loadUnreadMessagesCount()
    }

    private fun toChannel(groupChannel: GroupChannel): Channel =
        ChannelAdapter.fromGroupChannel(groupChannel, _currentUser, _remoteConfig, _moshi)

    private fun addChannelHandlerIfFirst() {
        if (_channelsListeners.isEmpty() && _unreadMessagesCountListeners.isEmpty()) {
            SendBird.addChannelHandler(CHANNELS_HANDLER_ID, _channelHandler)
        }
    }

    private fun removeChannelHandlerIfUnused() {
        if (_channelsListeners.isEmpty() && _unreadMessagesCountListeners.isEmpty()) {
            SendBird.removeChannelHandler(CHANNELS_HANDLER_ID)
        }
    }
}
