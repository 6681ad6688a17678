/*
 * Describes a Message carrying a file, with a remote url, an optional local Uri and thumbnail, a
 * read-receipt value, a FileType defaulting to PICTURE and flags for temporary and failed states.
 * Equality rests only on requestId and senderId.
 */
package app.pickable.android.core.telecom.models

import android.net.Uri

data class FileMeMessage(
    override val createdAtInMillis: Long = 0L,
    override val senderId: String,
    override val isSameUserThanPreviousMessage: Boolean = false,
    override val isSameDayThanPreviousMessage: Boolean = false,
    override val isLastMessageFromUser: Boolean = false,
    override val source: Any,
    val requestId: String = "",
    val readReceipt: Int,
    val thumbnail: String? = null,
    val url: String = "",
    val uri: Uri? = null,
    val type: FileType = FileType.PICTURE,
    val isTempMessage: Boolean = false,
    val isFailedMessage: Boolean = false
) : Message {
    // A file message is identified by its request id and sender only
    override fun equals(other: Any?): Boolean =
        when {
            // A message whose url, uri, isTempMessage or isFailedMessage changes still equals its
            // earlier copy while requestId and senderId match.
            other is FileMeMessage && requestId == other.requestId && senderId == other.senderId -> true
            else -> false
        }

    /**
     * Combines only the two fields equals checks, so equal messages hash alike.
     */
    override fun hashCode(): Int {
        var result = requestId.hashCode()
        result = 31 * result + senderId.hashCode()
        return result
    }
}
