/*
 * Common contract for chat messages: creation time, sender, an untyped source object, and flags
 * for grouping a message with its neighbours.
 */
package app.pickable.android.core.telecom.models

interface Message {
    val createdAtInMillis: Long
    val senderId: String
    val source: Any
    val isLastMessageFromUser: Boolean
    val isSameDayThanPreviousMessage: Boolean
    val isSameUserThanPreviousMessage: Boolean
}
