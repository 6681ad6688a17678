package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate

/**
 * Adapts the network-exception check to a Kotlin function so it can be used as a filter.
 */
private class NetworkExceptionFunction(private val predicate: ExceptionPredicate) : (Throwable) -> Boolean {
  override fun invoke(exception: Throwable) = ExceptionPredicate.isNetworkException(exception)
}
