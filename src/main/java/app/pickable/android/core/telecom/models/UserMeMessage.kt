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
        // Timestamp, readReceipt and the temp, failed and position flags never affect equality;
        // any other Message type compares unequal.
        if (other is UserMeMessage) {
            return this.requestId == other.requestId && this.senderId == other.senderId && this.text == other.text
        }
        return false
    }

    /**
     * Each field is folded in with multiplier 31; readReceipt is added as its raw Int value.
     */
    override fun hashCode(): Int {
        var result = createdAtInMillis.hashCode()
        result = 31 * result + senderId.hashCode()
        result = 31 * result + isSameUserThanPreviousMessage.hashCode()
        result = 31 * result + isSameDayThanPreviousMessage.hashCode()
        result = 31 * result + isLastMessageFromUser.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + requestId.hashCode()
        result = 31 * result + readReceipt
        result = 31 * result + text.hashCode()
        result = 31 * result + isTempMessage.hashCode()
        result = 31 * result + isFailedMessage.hashCode()
        return result
    }
}
