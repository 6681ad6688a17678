package app.pickable.android.chat.viewmodels

import io.reactivex.functions.Function

/** Mapper to determine if a string input is not empty */
internal object NonEmptyStringMapper : Function<String, Boolean> {
    override fun apply(it: String): Boolean {
        // Whitespace counts as content; only a zero-length string maps to false.
        return it.isNotEmpty()
    }
}
