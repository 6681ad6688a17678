/*
 * Results come only through listeners: fetchChannels restarts paging, fetchNextChannels appends a
 * page, and loadUnreadMessagesCount reports the total to count listeners.
 */
package app.pickable.android.core.telecom.channels

/**
 * The current user's chat channels, paged, kept up to date by the chat service's events.
 */
interface ChannelsType {
  fun addChannelsListener(channelsListener: ChannelsListener)
  fun removeChannelsListener(channelsListener: ChannelsListener)
  fun fetchChannels()
  fun fetchNextChannels()
  fun addChannelsUnreadMessagesCountListener(listener: ChannelsUnreadMessagesCountListener)
  fun removeChannelsUnreadMessagesCountListener(listener: ChannelsUnreadMessagesCountListener)
  fun loadUnreadMessagesCount()
}
