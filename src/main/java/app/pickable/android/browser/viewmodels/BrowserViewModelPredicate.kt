/*
 * Adapts a boolean Kotlin lambda to RxJava's Predicate, so test returns the lambda's result.
 */
package app.pickable.android.browser.viewmodels

import io.reactivex.functions.Predicate

internal class BrowserViewModelPredicate<T>(
    private val function: (T) -> Boolean
): Predicate<T> {
    override fun test(t: T): Boolean = function(t)
}
