/*
 * Wraps a PublishSubject as a (Pair<NavigationState, NavigationState>) -> Unit callback. Each pair
 * is emitted as is, and only observers already subscribed receive it.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.models.states.NavigationState
import io.reactivex.subjects.PublishSubject

/** Forwards each value to a PublishSubject<Pair<NavigationState, NavigationState>>
 */
internal class NavigationStatePairSubjectOnNext(private val subject: PublishSubject<Pair<NavigationState, NavigationState>>) : (Pair<NavigationState, NavigationState>) -> Unit {
    override fun invoke(p1: Pair<NavigationState, NavigationState>) {
        subject.onNext(p1)
    }
}
