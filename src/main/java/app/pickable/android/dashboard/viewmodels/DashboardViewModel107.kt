/*
 * Filters Location events by shared state, not by the location itself: a location passes only
 * while the captured ObjectRef holds a non-null NavigationState, read again on every test.
 */
package app.pickable.android.dashboard.viewmodels

import android.location.Location

import app.pickable.android.core.models.states.NavigationState

import io.reactivex.functions.Predicate

import kotlin.jvm.internal.Ref

class DashboardViewModel107(private val copyNavigationState: Ref.ObjectRef<NavigationState?>) : Predicate<Location> {
    override fun test(it: Location): Boolean {
        return copyNavigationState.element != null
    }
}
