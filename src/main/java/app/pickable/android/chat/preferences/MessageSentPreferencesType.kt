/*
 * Contract for reading the sent-message count and raising it by one.
 */
package app.pickable.android.chat.preferences

interface MessageSentPreferencesType {
    val messageSentCount: Long

    fun increaseMessageSentCount()
}
