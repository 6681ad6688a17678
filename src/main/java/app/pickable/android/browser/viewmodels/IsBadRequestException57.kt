/*
 * Turns the static ExceptionPredicate.isBadRequestException into a Kotlin function over
 * ErrorEnvelope, returning that check's answer unchanged so it can serve as a filter.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.network.envelopes.ErrorEnvelope

internal class IsBadRequestException57(private val predicate: ExceptionPredicate) : Function1<ErrorEnvelope, Boolean> {
  override fun invoke(p1: ErrorEnvelope): Boolean {
     return ExceptionPredicate.isBadRequestException(p1)
  }
}
