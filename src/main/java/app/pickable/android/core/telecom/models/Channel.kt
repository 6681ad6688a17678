/*
 * Describes a channel with its members, last message, typing state and unread count, plus an
 * untyped source object. Equality and hashing skip isTyping, lastMessage, unreadMessageCount and
 * isFromBoostedChatRequest, so copies differing only in those compare equal.
 */
package app.pickable.android.core.telecom.models

import java.util.ArrayList

data class Channel(
    val url: String = "",
    val members: ArrayList<Member> = arrayListOf(),
    val isTyping: Boolean = false,
    val lastMessage: Message? = null,
    val createdAtInMillis: Long = 0L,
    val unreadMessageCount: Int = 0,
    val isFromBoostedChatRequest: Boolean = false,
    val source: Any
) {
    // A channel is identified by its url, members, creation time and source only
    override fun equals(other: Any?): Boolean =
        when {
            other !is Channel -> false
            other.url != url -> false
            // ArrayList equality is order-sensitive: the same members in another order make
            // channels unequal.
            other.members != members -> false
            other.createdAtInMillis != createdAtInMillis -> false
            other.source != source -> false
            else -> true
        }

    /**
     * Hashes exactly the four fields equals compares, so equal channels hash alike in HashMap or
     * HashSet.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + members.hashCode()
        result = 31 * result + createdAtInMillis.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }
}
