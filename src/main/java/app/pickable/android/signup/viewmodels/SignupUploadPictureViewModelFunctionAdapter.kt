/*
 * Adapts a Kotlin lambda into an RxJava Function.
 */
package app.pickable.android.signup.viewmodels

import io.reactivex.functions.Function

private class SignupUploadPictureViewModelFunctionAdapter : Function<Any, Any> {
    private val function: (Any) -> Any

    /**
     * Each item goes through the lambda, and its result is passed on unchanged.
     */
    override fun apply(t: Any): Any {
        return function.invoke(t)
    }

    constructor(function: (Any) -> Any) {
        this.function = function
    }
}
