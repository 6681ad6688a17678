/*
 * Models a text message with a read receipt count and temp/failed flags on top of the Message
 * fields, and narrows equality to request id, sender and text.
 */
package app.pickable.android.core.telecom.models

data class UserMeMessage(
    override val createdAtInMillis: Long = 0L,
    override val senderId: String,
    override val isSameUserThanPreviousMessage: Boolean = false,
    override val isSameDayThanPreviousMessage: Boolean = false,
    override val isLastMessageFromUser: Boolean = false,
    override val source: Any,
    val requestId: String = "",
    val readReceipt: Int = 0,
    val text: String = "",
    val isTempMessage: Boolean = false,
    val isFailedMessage: Boolean = false,
) : Message {

    // Messages are considered the same when request id, sender and text match
    override fun equals(other: Any?): Boolean {
        // All other fields are ignored, so copies that differ only in readReceipt, isTempMessage
        // or isFailedMessage compare equal.
        if (other is UserMeMessage) {
            return this.requestId == other.requestId && this.senderId == other.senderId && this.text == other.text
        }
        return false
    }

    override fun hashCode(): Int {
        // Hashes exactly the three fields that equals compares, so equal messages always get the
        // same hash code.
        var result = requestId.hashCode()
        result = 31 * result + senderId.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }
}
