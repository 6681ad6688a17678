/*
 * Answers true or false for a Throwable by passing it to ExceptionPredicate.isNetworkException, so
 * it can serve as a filter on error streams.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate

class DashboardViewModel46(private val predicate: ExceptionPredicate) : (Throwable) -> Boolean {
    override fun invoke(p1: Throwable): Boolean {
        val receiver = predicate
        return ExceptionPredicate.isNetworkException(p1)
    }
}
