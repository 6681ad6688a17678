package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate

import io.reactivex.functions.Function

/**
 * Maps each Throwable to true or false per ExceptionPredicate.isNetworkException.
 * Adapts the network-exception check to a Kotlin function so it can be used as a filter.
 */
internal class NetworkExceptionFunction(private val predicate: ExceptionPredicate): Function<Throwable, Boolean>, (Throwable) -> Boolean {
    // predicate is the bound receiver; the check itself is called statically
    override fun apply(t: Throwable) = ExceptionPredicate.isNetworkException(t)
    override fun invoke(exception: Throwable) = ExceptionPredicate.isNetworkException(exception)
}
