/*
 * Holds a message value implementing Message, with its sender, creation time, flags placing it
 * against the previous message, an opaque source, a request id and text.
 */
package app.pickable.android.core.telecom.models

/**
 * Only senderId and source have no defaults and must be passed; equality and hashing cover all
 * eight properties.
 */
data class UserMessage(
    override val createdAtInMillis: Long = 0,
    override val senderId: String,
    override val isSameUserThanPreviousMessage: Boolean = false,
    override val isSameDayThanPreviousMessage: Boolean = false,
    override val isLastMessageFromUser: Boolean = false,
    override val source: Any, val requestId: String = "",
    val text: String = ""
) : Message {

}
