/*
 * Groups string constants for analytics extras: the top-level keys and, in nested objects, the
 * values that go with them.
 */
package app.pickable.android.core.analytics

object AnalyticsKey {
    const val RESULT = "result"
    const val SOURCE = "source"
    const val VALUE = "value"

    object Result {
        const val OK = "ok"
        const val KO = "ko"
    }

    object Source {
        const val CAMERA = "camera"
        const val GALLERY = "gallery"
    }

    object ChatsLoadResult {
        const val EMPTY = "empty"
        const val CR_ONLY = "cr_only"
        const val CHAT_ONLY = "chat_only"
        const val CR_AND_CHAT = "cr_and_chat"
    }
}
