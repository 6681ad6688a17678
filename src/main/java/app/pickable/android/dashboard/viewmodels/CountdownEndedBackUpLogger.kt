/*
 * Logs a fixed debug message through LogReport for every session and navigation-state pair
 * received, without reading either value in the pair.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.libs.LogReport
import app.pickable.android.core.models.Session
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.functions.Consumer

import kotlin.Pair

internal object CountdownEndedBackUpLogger: Consumer<Pair<Session, NavigationState>> {
    override fun accept(pair: Pair<Session, NavigationState>) = LogReport.d("Countdown Ended BackUp", "reset navigation")
}
