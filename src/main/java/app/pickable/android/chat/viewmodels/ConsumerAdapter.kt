/*
 * Wraps a Kotlin function as an RxJava Consumer and discards the function's return value.
 */
package app.pickable.android.chat.viewmodels

import io.reactivex.functions.Consumer

internal class ConsumerAdapter(

    private val function: (Any?) -> Any?

) : Consumer<Any?> {

    override fun accept(o: Any?) {
        function.invoke(o)
    }
}
