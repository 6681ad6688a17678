/*
 * Passes only DashboardData whose session status equals OFFLINE; every other status, not just
 * ONLINE, is rejected.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.models.enums.SessionStatus
import app.pickable.android.dashboard.models.DashboardData

import io.reactivex.functions.Predicate

internal object DashboardDataOfflinePredicate: Predicate<DashboardData> {
    override fun test(it: DashboardData) = it.session.status == SessionStatus.OFFLINE
}
