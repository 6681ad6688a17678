/*
 * Adapts a Kotlin function to an RxJava Predicate; the function must return a Boolean, otherwise
 * the cast in test throws ClassCastException.
 */
package app.pickable.android.splashscreen.viewmodels

import io.reactivex.functions.Predicate

internal class PredicateSamWrapper<T : Any, R : Any>(
    private val function: (T) -> R
) : Predicate<T> {
    override fun test(t: T): Boolean {
        return function.invoke(t) as Boolean
    }
}
