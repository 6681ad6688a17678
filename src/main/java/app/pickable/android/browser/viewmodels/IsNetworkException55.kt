/*
 * Exposes ExceptionPredicate.isNetworkException as a Kotlin function over Throwable, returning
 * that static check's result as it is.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate

internal class IsNetworkException55(private val predicate: ExceptionPredicate) : Function1<Throwable, Boolean> {
  override fun invoke(p1: Throwable): Boolean {
     return ExceptionPredicate.isNetworkException(p1)
  }
}
