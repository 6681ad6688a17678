/*
 * Reports whether a throwable counts as a network exception, leaving the whole decision to the
 * injected predicate.
 */
package app.pickable.android.chat.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate

internal class NetworkExceptionCheck(

    private val predicate: ExceptionPredicate

) : (Throwable) -> Boolean {

    override fun invoke(p1: Throwable) = predicate.isNetworkException(p1)
}
