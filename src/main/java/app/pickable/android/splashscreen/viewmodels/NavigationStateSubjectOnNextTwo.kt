/*
 * Lets a PublishSubject<NavigationState> act as a plain callback; invoke forwards each state
 * unchanged, and late subscribers never see earlier states.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.models.states.NavigationState
import io.reactivex.subjects.PublishSubject

/** Forwards each value to a PublishSubject<NavigationState>
  */
internal class NavigationStateSubjectOnNextTwo(private val subject: PublishSubject<NavigationState>) : (NavigationState) -> Unit {
    override fun invoke(p1: NavigationState) {
        subject.onNext(p1)
    }
}
