/*
 * Adapts a Kotlin boolean lambda into an RxJava Predicate.
 */
package app.pickable.android.signup.viewmodels

import io.reactivex.functions.Predicate

private class SignupUploadPictureViewModelPredicateAdapter : Predicate<Any> {
    private val function: (Any) -> Boolean

    /**
     * The lambda's result decides whether each item passes the test.
     */
    override fun test(t: Any): Boolean {
        return function.invoke(t)
    }

    constructor(function: (Any) -> Boolean) {
        this.function = function
    }
}
