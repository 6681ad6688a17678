/*
 * Reports whether a throwable counts as a network exception by handing the decision to the
 * injected exception predicate.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate

class NetworkExceptionCheck(private val predicate: ExceptionPredicate) : (Throwable) -> Boolean {
    override fun invoke(p1: Throwable): Boolean =
        predicate.isNetworkException(p1)
}
