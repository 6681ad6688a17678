/*
 * Pushes each received DashboardData into the given PublishSubject; as a PublishSubject, only
 * subscribers present at that moment receive it.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.dashboard.models.DashboardData

import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

internal class DashboardDataOnNext(private val subject: PublishSubject<DashboardData>): Consumer<DashboardData> {
    override fun accept(dashboardData: DashboardData) = subject.onNext(dashboardData)
}
