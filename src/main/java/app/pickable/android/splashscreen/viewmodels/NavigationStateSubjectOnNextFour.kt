/*
 * Same body as the other numbered NavigationState variants: invoke emits the given state through
 * the subject to its current subscribers only.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.models.states.NavigationState
import io.reactivex.subjects.PublishSubject

/** Forwards each value to a PublishSubject<NavigationState>
  */
internal class NavigationStateSubjectOnNextFour(private val subject: PublishSubject<NavigationState>) : (NavigationState) -> Unit {
    override fun invoke(p1: NavigationState) {
        subject.onNext(p1)
    }
}
