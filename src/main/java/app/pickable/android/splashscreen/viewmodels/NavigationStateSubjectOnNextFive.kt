/*
 * Adapts a PublishSubject<NavigationState> to a Kotlin function type, so any state passed to
 * invoke goes straight to the subject's onNext, unchanged.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.models.states.NavigationState
import io.reactivex.subjects.PublishSubject

/** Forwards each value to a PublishSubject<NavigationState>
  */
internal class NavigationStateSubjectOnNextFive(private val subject: PublishSubject<NavigationState>) : (NavigationState) -> Unit {
    override fun invoke(p1: NavigationState) {
        subject.onNext(p1)
    }
}
