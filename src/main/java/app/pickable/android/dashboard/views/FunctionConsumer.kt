/*
 * Adapts a Kotlin function that takes a nullable Irrelevant into an RxJava Consumer, forwarding
 * each accepted value to that function.
 */
package app.pickable.android.dashboard.views

import app.pickable.android.core.libs.rx.Irrelevant

import io.reactivex.functions.Consumer

private class FunctionConsumer constructor(private val function: Function1<Irrelevant?, Unit>) : Consumer<Irrelevant> {
    override fun accept(t: Irrelevant?) = function(t)
}
