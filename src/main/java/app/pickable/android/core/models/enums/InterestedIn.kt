/*
 * Maps one-letter tags to a two-value preference enum.
 */
package app.pickable.android.core.models.enums

enum class InterestedIn(val tag: String) {

    MAN("m"),

    WOMAN("f");

    companion object {

        @JvmStatic
        fun interestedInFromTag(tag: String) = when (tag) {
            "m" -> MAN
            else -> WOMAN
        }
    }
}
