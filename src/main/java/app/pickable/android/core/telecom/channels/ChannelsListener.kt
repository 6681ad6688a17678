/*
 * Callbacks Channels drives: loaded and next-loaded follow fetches, an update or deletion is
 * followed by a refresh, and a channel moved to the top gets only the refresh.
 */
package app.pickable.android.core.telecom.channels

import app.pickable.android.core.telecom.models.Channel

/**
 * Hears the channel list of the current user. Every list callback hands the whole list loaded so
 * far; positions are indexes in that list.
 */
interface ChannelsListener {
  fun onChannelsRefreshed(channels: ArrayList<Channel>)
  fun onChannelsLoaded(channels: ArrayList<Channel>)
  fun onChannelsNextLoaded(channels: ArrayList<Channel>)
  fun onChannelDeleted(position: Int, channel: Channel)
  fun onChannelUpdated(position: Int, channel: Channel)
}
