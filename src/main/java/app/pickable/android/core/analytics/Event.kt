package app.pickable.android.core.analytics

import java.util.Locale

data class Event(val category: String, val type: String, val tag: String) {
    companion object {
        const val TYPE_SCREEN = "screen"
        const val TYPE_TRACK = "track"
    }

    /**
     * Get full tag for event
     */
    fun fullTag(): String {
        // Type must be non-empty, or substring throws. Example: ("Chat", "track", "open") gives
        // "CHAT-T-open".
        return "${category.toUpperCase(Locale.getDefault())}-${type.substring(0, 1)
            .toUpperCase(Locale.getDefault())}-$tag"
    }

    /**
     * Get full tag for Firebase event
     * Lower case, spaces replaced by _
     * Truncated to at most 40 chars
     */
    fun fullTagFirebase(): String {
        // Case changes use the device locale, so results can differ by locale. Example: ("My
        // Chat", "screen", "Open List") gives "my_chat_s_open_list". Trimming happens after the
        // cut, so the result can end up shorter than 40.
        return limitTagSize(
            "${category.toLowerCase(Locale.getDefault()).replace(" ", "_")}_${type.substring(
                0,
                1
            ).toLowerCase(Locale.getDefault())}_${tag.toLowerCase(Locale.getDefault())
                .replace(" ", "_")}", 40
        ).trim()
    }

    /**
     * Get full tag for Facebook event
     * Truncated to at most 40 chars
     */
    fun fullTagFacebook(): String {
        // Unlike the Firebase tag, this keeps its case and spaces.
        return limitTagSize(
            fullTag(), 40
        ).trim()
    }

    /**
     * Truncate tag to at most limit chars
     */
    private fun limitTagSize(fullTag: String, limit: Int): String {
        // The limit counts UTF-16 chars. A string exactly at the limit comes back unchanged.
        return if (fullTag.length >= limit) {
            fullTag.substring(0, limit)
        } else fullTag
    }

    /**
     * Get category for Batch event
     * Lower case, spaces replaced by _
     * Truncated to at most 30 chars
     */
    fun categoryBatch(): String {
        return limitTagSize(
            category.toLowerCase(Locale.getDefault()).replace(" ", "_"), 30
        ).trim()
    }

    /**
     * Get label for Batch event
     * Mix type and tag ( event type, event tag) separate by _
     * Lower case, spaces in tag replaced by _
     * Truncated to at most 30 chars
     */
    fun labelBatch(): String {
        // Example: ("x", "track", "Send Photo") gives "t_send_photo".
        return limitTagSize(
            "${type.substring(0, 1)
                .toLowerCase(Locale.getDefault())}_${tag
                .toLowerCase(Locale.getDefault()).replace(" ", "_")}", 30
        ).trim()
    }
}
