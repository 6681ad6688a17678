/*
 * Relays each NavigationState into the wrapped PublishSubject; its body matches the A, C, D and E
 * variants exactly, so they differ only in identity.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.models.states.NavigationState

import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

internal class NavigationStateOnNextB(private val subject: PublishSubject<NavigationState>): Consumer<NavigationState> {
    override fun accept(navigationState: NavigationState) = subject.onNext(navigationState)
}
