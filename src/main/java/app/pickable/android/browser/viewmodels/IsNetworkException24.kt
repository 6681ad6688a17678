/*
 * Wraps the static ExceptionPredicate.isNetworkException as a Kotlin function, so any Throwable
 * can be tested with it.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate

internal class IsNetworkException24(private val predicate: ExceptionPredicate) : Function1<Throwable, Boolean> {
  override fun invoke(p1: Throwable): Boolean {
     return ExceptionPredicate.isNetworkException(p1)
  }
}
