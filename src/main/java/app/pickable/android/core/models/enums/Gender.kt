/*
 * Maps one-letter tags to a two-value gender enum and adds equality helpers.
 */
package app.pickable.android.core.models.enums

enum class Gender(val tag: String) {

    MAN("m"),

    WOMAN("f");

    companion object {

        @JvmStatic
        fun genderFromTag(tag: String) = when (tag) {
            "m" -> MAN
            else -> WOMAN
        }
    }
}

fun Gender.isMan() = this == Gender.MAN

fun Gender.isWoman() = this == Gender.WOMAN
