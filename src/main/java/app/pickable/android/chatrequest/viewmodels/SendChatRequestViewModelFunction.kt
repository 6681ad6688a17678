/*
 * Adapts a Kotlin function into an RxJava Function, returning the wrapped function's result for
 * each input.
 */
package app.pickable.android.chatrequest.viewmodels

import io.reactivex.functions.Function

internal class SendChatRequestViewModelFunction(private val function: (Any?) -> Any) : Function<Any?, Any> {
    override fun apply(t: Any): Any {
        return function(t)
    }
}
