/*
 * Adapts a Kotlin function into an RxJava Function that maps each Irrelevant to a nullable
 * Observable, returning the function's result unchanged.
 */
package app.pickable.android.dashboard.views

import app.pickable.android.core.libs.rx.Irrelevant

import io.reactivex.Observable
import io.reactivex.functions.Function

private class FunctionMapper constructor(private val function: Function1<Irrelevant?, Observable<Irrelevant>?>) : Function<Irrelevant, Observable<Irrelevant>?> {
    override fun apply(t: Irrelevant): Observable<Irrelevant>? = function(t)
}
