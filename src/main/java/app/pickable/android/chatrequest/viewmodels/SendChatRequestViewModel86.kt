/*
 * Kotlin predicate that reports whether a Throwable counts as a network exception, using
 * ExceptionPredicate's static check.
 */
package app.pickable.android.chatrequest.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate

internal class SendChatRequestViewModel86(private val predicate: ExceptionPredicate) : (Throwable) -> Boolean {
    override fun invoke(p1: Throwable): Boolean {
        return ExceptionPredicate.isNetworkException(p1)
    }
}
