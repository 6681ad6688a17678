/*
 * Consumer that ignores the NavigationState's contents and only writes a debug log entry under the
 * "Check Dashboard State" tag each time it runs.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.libs.LogReport
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.functions.Consumer

object DashboardViewModel14 : Consumer<NavigationState> {
    override fun accept(state: NavigationState) {
        LogReport.d("Check Dashboard State", "reset navigation")
    }
}
