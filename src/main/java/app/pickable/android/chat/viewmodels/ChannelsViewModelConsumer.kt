/*
 * Lets an untyped Kotlin function serve as an RxJava Consumer; the function's return value is
 * discarded.
 */
package app.pickable.android.chat.viewmodels

import io.reactivex.functions.Consumer

class ChannelsViewModelConsumer(private val function: Function1<Any,Any>): Consumer<Any> {
            override fun accept(o: Any) {
                function(o)
            }

        }
