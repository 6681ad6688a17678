/*
 * Wraps a Kotlin function as an RxJava Predicate; a non-Boolean result makes the cast throw.
 */
package app.pickable.android.chat.viewmodels

import io.reactivex.functions.Predicate

internal class PredicateAdapter(

    private val function: (Any?) -> Any?

) : Predicate<Any?> {

    override fun test(o: Any) = function.invoke(o) as Boolean
}
