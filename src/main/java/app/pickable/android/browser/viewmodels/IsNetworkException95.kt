/*
 * Adapts ExceptionPredicate.isNetworkException into a Kotlin function over Throwable and passes
 * its boolean answer straight back.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate

internal class IsNetworkException95(private val predicate: ExceptionPredicate) : Function1<Throwable, Boolean> {
  override fun invoke(p1: Throwable): Boolean {
     return ExceptionPredicate.isNetworkException(p1)
  }
}
