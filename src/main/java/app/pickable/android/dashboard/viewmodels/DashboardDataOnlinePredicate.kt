/*
 * Passes only DashboardData whose session status equals ONLINE; every other status, not just
 * OFFLINE, is rejected.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.models.enums.SessionStatus
import app.pickable.android.dashboard.models.DashboardData

import io.reactivex.functions.Predicate

internal object DashboardDataOnlinePredicate: Predicate<DashboardData> {
    override fun test(it: DashboardData) = it.session.status == SessionStatus.ONLINE
}
