/*
 * Reads the serializable extra stored under the initial-dashboard-state key from an Intent,
 * yielding null when no such extra exists.
 */
package app.pickable.android.dashboard.viewmodels

import android.content.Intent

import io.reactivex.functions.Function

import java.io.Serializable

internal object InitDashboardStateExtractor: Function<Intent, Serializable?> {
    override fun apply(it: Intent) = it.getSerializableExtra("KEY_EXTRA_INIT_DASHBOARD_STATE")
}
