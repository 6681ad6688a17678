/*
 * Wraps a Kotlin (Any) -> Boolean lambda as an RxJava Predicate, returning its result unchanged.
 */
package app.pickable.android.dashboard.viewmodels

import io.reactivex.functions.Predicate

internal class FunctionPredicate(private val function: (Any) -> (Boolean)): Predicate<Any> {
    override fun test(t: Any) = function.invoke(t)
}
