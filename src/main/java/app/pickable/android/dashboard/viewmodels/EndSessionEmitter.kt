/*
 * On each DashboardData received, emits the Irrelevant marker into the end-session subject; only
 * the arrival matters, the data itself is ignored.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.dashboard.models.DashboardData

import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

internal class EndSessionEmitter(private val endSession: PublishSubject<Irrelevant>): Consumer<DashboardData> {
    override fun accept(data: DashboardData) = endSession.onNext(Irrelevant)
}
