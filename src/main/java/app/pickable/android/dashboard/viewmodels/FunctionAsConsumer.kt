/*
 * Adapts a Kotlin lambda into an RxJava Consumer that forwards each value.
 */
package app.pickable.android.dashboard.viewmodels

import io.reactivex.functions.Consumer

private class FunctionAsConsumer(private val function: (Any) -> Unit) : Consumer<Any> {
  override fun accept(o: Any) = function.invoke(o)
}
