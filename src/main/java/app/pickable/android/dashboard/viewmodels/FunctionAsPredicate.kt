/*
 * Adapts a Kotlin lambda into an RxJava Predicate whose test result is the lambda's Boolean.
 */
package app.pickable.android.dashboard.viewmodels

import io.reactivex.functions.Predicate

private class FunctionAsPredicate(private val function: (Any) -> Boolean) : Predicate<Any> {
  override fun test(o: Any) = function(o)
}
