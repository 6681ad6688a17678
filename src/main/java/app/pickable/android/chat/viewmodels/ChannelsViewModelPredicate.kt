/*
 * Adapts an untyped Kotlin function into an RxJava Predicate; if the function returns anything
 * other than a Boolean, the cast throws an exception.
 */
package app.pickable.android.chat.viewmodels

import io.reactivex.functions.Predicate

class ChannelsViewModelPredicate(private val function: Function1<Any,Any>): Predicate<Any> {
            override fun test(o: Any): Boolean {
                return function(o) as Boolean
            }

        }
