/*
 * Checks an ErrorEnvelope rather than a Throwable, returning what the static
 * ExceptionPredicate.isForbiddenException reports for it, so envelope-level errors can be filtered
 * on that condition.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.network.envelopes.ErrorEnvelope

class DashboardViewModel61(private val predicate: ExceptionPredicate) : (ErrorEnvelope) -> Boolean {
    override fun invoke(p1: ErrorEnvelope): Boolean {
        val receiver = predicate
        return ExceptionPredicate.isForbiddenException(p1)
    }
}
