/*
 * Adapts a Kotlin function into an RxJava Consumer, forwarding each received value, null included.
 */
package app.pickable.android.chatrequest.viewmodels

import io.reactivex.functions.Consumer

internal class SendChatRequestViewModelConsumer(private val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function(t)
    }
}
