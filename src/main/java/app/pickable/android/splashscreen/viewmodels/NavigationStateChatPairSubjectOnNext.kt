/*
 * Wraps a PublishSubject as a plain Kotlin function, so callers can push nested pairs of a
 * NavigationState with a ChatRequest and a second NavigationState into it. Observers that
 * subscribe after an emission do not receive it.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.models.ChatRequest
import app.pickable.android.core.models.states.NavigationState
import io.reactivex.subjects.PublishSubject

/** Forwards each value to a PublishSubject<Pair<NavigationState, Pair<ChatRequest, NavigationState>>>
 */
internal class NavigationStateChatPairSubjectOnNext(private val subject: PublishSubject<Pair<NavigationState, Pair<ChatRequest, NavigationState>>>) : (Pair<NavigationState, Pair<ChatRequest, NavigationState>>) -> Unit {
    override fun invoke(p1: Pair<NavigationState, Pair<ChatRequest, NavigationState>>) {
        subject.onNext(p1)
    }
}
