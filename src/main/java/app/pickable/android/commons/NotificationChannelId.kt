/*
 * Two string constants for chat notification channel ids, each equal to its own name.
 */
package app.pickable.android.commons

object NotificationChannelId {

    const val CHANNEL_CHAT_MESSAGES = "CHANNEL_CHAT_MESSAGES"
    const val CHANNEL_CHAT_MISCELLANEOUS = "CHANNEL_CHAT_MISCELLANEOUS"

}
