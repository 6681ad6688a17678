/*
 * Wraps the static ExceptionPredicate.isNetworkException in a Kotlin function type, so a Throwable
 * can be tested inline.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate

internal class IsNetworkException93(private val predicate: ExceptionPredicate) : Function1<Throwable, Boolean> {
  override fun invoke(p1: Throwable): Boolean {
     return ExceptionPredicate.isNetworkException(p1)
  }
}
