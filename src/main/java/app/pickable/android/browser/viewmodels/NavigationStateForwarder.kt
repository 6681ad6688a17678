/*
 * Relays each navigation state it receives into the shared subject; a PublishSubject keeps no copy
 * for later subscribers.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.core.models.states.NavigationState

import io.reactivex.subjects.PublishSubject

class NavigationStateForwarder(private val subject: PublishSubject<NavigationState>) :
    (NavigationState) -> Unit {
    override fun invoke(p1: NavigationState) {
        subject.onNext(p1)
    }
}
