/*
 * Consumer that ignores the value it gets and, each time it is called, reports a new
 * RuntimeException about a failed active-subscription fetch through LogReport.e.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.libs.LogReport
import app.pickable.android.core.libs.rx.Irrelevant

import io.reactivex.functions.Consumer

internal object RevenueCatFailureLogger : Consumer<Irrelevant> {
    override fun accept(t: Irrelevant) {
        LogReport.e(RuntimeException("Revenue cat fetch active subscription failed"))
    }
}
