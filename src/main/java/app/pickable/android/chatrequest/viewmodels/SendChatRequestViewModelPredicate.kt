/*
 * Adapts a Kotlin Boolean function into an RxJava Predicate, so filters keep values it returns
 * true for.
 */
package app.pickable.android.chatrequest.viewmodels

import io.reactivex.functions.Predicate

internal class SendChatRequestViewModelPredicate(private val function: (Any?) -> Boolean) : Predicate<Any?> {
    override fun test(t: Any): Boolean {
        return function(t)
    }
}
