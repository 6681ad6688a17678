/*
 * Maps each DashboardData to its session, so a stream of dashboard updates becomes a stream of
 * Session values.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.models.Session
import app.pickable.android.dashboard.models.DashboardData

import io.reactivex.functions.Function

internal object DashboardDataSessionMapper: Function<DashboardData, Session> {
    override fun apply(it: DashboardData) = it.session
}
