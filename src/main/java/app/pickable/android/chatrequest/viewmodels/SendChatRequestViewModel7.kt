/*
 * Kotlin predicate over a Throwable whose answer is ExceptionPredicate's static network-exception
 * check, returned as is.
 */
package app.pickable.android.chatrequest.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate

internal class SendChatRequestViewModel7(private val predicate: ExceptionPredicate) : (Throwable) -> Boolean {
    override fun invoke(p1: Throwable): Boolean {
        return ExceptionPredicate.isNetworkException(p1)
    }
}
