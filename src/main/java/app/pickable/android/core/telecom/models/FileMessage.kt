/*
 * Models a chat message that carries a file: the shared Message fields plus a request id, an
 * optional thumbnail, a URL and a file type that defaults to PICTURE.
 */
package app.pickable.android.core.telecom.models

data class FileMessage(
    override val createdAtInMillis: Long = 0L,
    override val senderId: String,
    override val isSameUserThanPreviousMessage: Boolean = false,
    override val isSameDayThanPreviousMessage: Boolean = false,
    override val isLastMessageFromUser: Boolean = false,
    override val source: Any,
    val requestId: String = "",
    val thumbnail: String? = null,
    val url: String = "",
    val type: FileType = FileType.PICTURE,
) : Message
