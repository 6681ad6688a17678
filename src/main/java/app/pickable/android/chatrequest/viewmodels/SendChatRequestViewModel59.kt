/*
 * Adapts a network-error check into a Kotlin predicate, returning true when ExceptionPredicate
 * classifies the Throwable as a network exception.
 */
package app.pickable.android.chatrequest.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate

internal class SendChatRequestViewModel59(private val predicate: ExceptionPredicate) : (Throwable) -> Boolean {
    override fun invoke(p1: Throwable): Boolean {
        return ExceptionPredicate.isNetworkException(p1)
    }
}
