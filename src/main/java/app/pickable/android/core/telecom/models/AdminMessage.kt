/*
 * A Message holding plain text; every field but source has a default, so only source must be
 * supplied.
 */
package app.pickable.android.core.telecom.models

data class AdminMessage(
    override val createdAtInMillis: Long = 0L,
    override val senderId: String = "",
    override val isSameUserThanPreviousMessage: Boolean = false,
    override val isSameDayThanPreviousMessage: Boolean = false,
    override val isLastMessageFromUser: Boolean = false,
    override val source: Any,
    val text: String = ""
) : Message
