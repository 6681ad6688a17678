/*
 * Adapts a Kotlin lambda into an RxJava Function, returning whatever the lambda returns.
 */
package app.pickable.android.dashboard.viewmodels

import io.reactivex.functions.Function

private class FunctionAsFunction(private val function: (Any) -> Any) : Function<Any, Any> {
  override fun apply(any: Any) = function(any)
}
