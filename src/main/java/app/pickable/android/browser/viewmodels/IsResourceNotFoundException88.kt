/*
 * Turns the static ExceptionPredicate.isResourceNotFoundException into a Kotlin function over
 * ErrorEnvelope, returning that check's answer unchanged for use as a filter.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.network.envelopes.ErrorEnvelope

internal class IsResourceNotFoundException88(private val predicate: ExceptionPredicate) : Function1<ErrorEnvelope, Boolean> {
  override fun invoke(p1: ErrorEnvelope): Boolean {
     return ExceptionPredicate.isResourceNotFoundException(p1)
  }
}
