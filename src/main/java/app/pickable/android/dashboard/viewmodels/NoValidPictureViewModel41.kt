/*
 * Wraps an ExceptionPredicate as a Kotlin function that returns whatever its isNetworkException
 * check reports for each throwable.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate

class NoValidPictureViewModel41(private val predicate: ExceptionPredicate) : (Throwable) -> Boolean {
    override fun invoke(throwable: Throwable): Boolean {
        return predicate.isNetworkException(throwable)
    }
}
