/*
 * Adapts a Kotlin lambda to RxJava's Function, returning whatever the lambda returns.
 */
package app.pickable.android.browser.viewmodels

import io.reactivex.functions.Function

internal class BrowserViewModelFunction<T, R>(
    private val function: (T) -> R
): Function<T, R> {
    override fun apply(t: T): R = function(t)
}
