/*
 * Maps rank trend tags to an enum of same, down or up.
 */
package app.pickable.android.core.models.enums

enum class SessionTrendRank(val tag: String) {

    SAME("same"),

    DOWN("down"),

    UP("up");

    companion object {

        @JvmStatic
        fun sessionTrendRankFromTag(tag: String) = when (tag) {
            "up" -> UP
            "down" -> DOWN
            else -> SAME
        }
    }
}
