/*
 * Exposes the subject's onNext as a Kotlin function value, so a NavigationState given to invoke
 * reaches observers subscribed at that moment.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.models.states.NavigationState
import io.reactivex.subjects.PublishSubject

/** Forwards each value to a PublishSubject<NavigationState>
  */
internal class NavigationStateSubjectOnNextThree(private val subject: PublishSubject<NavigationState>) : (NavigationState) -> Unit {
    override fun invoke(p1: NavigationState) {
        subject.onNext(p1)
    }
}
