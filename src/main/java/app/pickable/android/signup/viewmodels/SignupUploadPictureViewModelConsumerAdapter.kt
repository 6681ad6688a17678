/*
 * Adapts a Kotlin lambda into an RxJava Consumer, for places that expect a side-effect callback.
 */
package app.pickable.android.signup.viewmodels

import io.reactivex.functions.Consumer

private class SignupUploadPictureViewModelConsumerAdapter : Consumer<Any> {
    private val function: (Any) -> Any

    /**
     * Whatever the lambda returns is discarded.
     */
    override fun accept(t: Any) {
        function.invoke(t)
    }

    constructor(function: (Any) -> Any) {
        this.function = function
    }
}
