/*
 * Logs a fixed debug message through LogReport whenever an Irrelevant signal arrives; the signal
 * value itself is unused.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.libs.LogReport
import app.pickable.android.core.libs.rx.Irrelevant

import io.reactivex.functions.Consumer

internal object CountdownEndedLogger: Consumer<Irrelevant> {
    override fun accept(irrelevant: Irrelevant) = LogReport.d("Countdown Ended", "reset navigation")
}
