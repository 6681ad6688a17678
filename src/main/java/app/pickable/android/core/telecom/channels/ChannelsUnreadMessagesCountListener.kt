/*
 * Receives the total unread message count each time Channels reloads it.
 */
package app.pickable.android.core.telecom.channels

interface ChannelsUnreadMessagesCountListener {
  fun onUnreadMessageCountReceived(count: Int)
}
