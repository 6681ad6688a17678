/*
 * Lets a location through only while the shared reference holds a navigation state; the location
 * is ignored and the reference is read anew on each test.
 */
package app.pickable.android.browser.viewmodels

import android.location.Location

import app.pickable.android.core.models.states.NavigationState

import io.reactivex.functions.Predicate

import kotlin.jvm.internal.Ref

class NavigationStatePresentFilter(private val copyNavigationState: Ref.ObjectRef<NavigationState?>) :
    Predicate<Location> {
    override fun test(location: Location): Boolean =
        copyNavigationState.element != null
}
