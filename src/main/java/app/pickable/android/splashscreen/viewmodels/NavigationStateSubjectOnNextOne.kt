/*
 * Turns a PublishSubject<NavigationState> into a (NavigationState) -> Unit callback; every state
 * passed in is emitted once, without filtering or change.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.models.states.NavigationState
import io.reactivex.subjects.PublishSubject

/** Forwards each value to a PublishSubject<NavigationState>
  */
internal class NavigationStateSubjectOnNextOne(private val subject: PublishSubject<NavigationState>) : (NavigationState) -> Unit {
    override fun invoke(p1: NavigationState) {
        subject.onNext(p1)
    }
}
