/*
 * Maps session status tags to an online/offline enum.
 */
package app.pickable.android.core.models.enums

enum class SessionStatus(val tag: String) {

    ONLINE("online"),

    OFFLINE("offline");

    companion object {

        @JvmStatic
        fun sessionStatusFromTag(tag: String) = when (tag) {
            "online" -> ONLINE
            else -> OFFLINE
        }
    }
}
