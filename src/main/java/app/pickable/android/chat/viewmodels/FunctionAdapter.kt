/*
 * Wraps a Kotlin function as an RxJava Function and returns whatever that function returns.
 */
package app.pickable.android.chat.viewmodels

import io.reactivex.functions.Function

internal class FunctionAdapter(

    private val function: (Any?) -> Any?

) : Function<Any?, Any?> {

    override fun apply(o: Any) = function.invoke(o)
}
