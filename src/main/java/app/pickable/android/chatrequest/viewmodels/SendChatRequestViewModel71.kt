/*
 * Exposes ExceptionPredicate's network-exception test as a (Throwable) -> Boolean function,
 * returning true for errors it classifies as network failures.
 */
package app.pickable.android.chatrequest.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate

internal class SendChatRequestViewModel71(private val predicate: ExceptionPredicate) : (Throwable) -> Boolean {
    override fun invoke(p1: Throwable): Boolean {
        return ExceptionPredicate.isNetworkException(p1)
    }
}
