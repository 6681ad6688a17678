/*
 * Adapts a Kotlin function to an RxJava Consumer, calling it once per item and discarding whatever
 * it returns.
 */
package app.pickable.android.splashscreen.viewmodels

import io.reactivex.functions.Consumer

internal class ConsumerSamWrapper<T : Any, R : Any>(private val function: (T) -> R) :
    Consumer<T> {
    override fun accept(t: T) {
        function.invoke(t)
    }
}
