/*
 * Adapts a Kotlin lambda to RxJava's Consumer by forwarding each accepted value.
 */
package app.pickable.android.browser.viewmodels

import io.reactivex.functions.Consumer

internal class BrowserViewModelConsumer<T>(
    private val function: (T) -> Unit
): Consumer<T> {
    override fun accept(t: T) = function(t)
}
