/*
 * Wraps a Kotlin (Any) -> Unit lambda as an RxJava Consumer, invoking it once per item.
 */
package app.pickable.android.dashboard.viewmodels

import io.reactivex.functions.Consumer

internal class FunctionConsumer(private val function: (Any) -> (Unit)): Consumer<Any> {
    override fun accept(t: Any) = function.invoke(t)
}
