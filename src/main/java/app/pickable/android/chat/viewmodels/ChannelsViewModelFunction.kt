/*
 * Lets an untyped Kotlin function serve as an RxJava Function, returning whatever the wrapped
 * function returns.
 */
package app.pickable.android.chat.viewmodels

import io.reactivex.functions.Function

class ChannelsViewModelFunction(private val function: Function1<Any,Any>): Function<Any,Any> {
            override fun apply(o: Any): Any {
                return function(o)
            }

        }
