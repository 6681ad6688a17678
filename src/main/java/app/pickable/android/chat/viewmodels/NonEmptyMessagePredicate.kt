package app.pickable.android.chat.viewmodels

import io.reactivex.functions.Predicate

/** Predicate for filtering out empty strings */
internal object NonEmptyMessagePredicate : Predicate<String> {
    override fun test(message: String): Boolean {
        // A message of only spaces still passes; only zero-length strings are dropped.
        return message.isNotEmpty()
    }
}
