/*
 * Callback that forwards each navigation state to the wrapped subject as onNext; only subscribers
 * attached at that moment receive it.
 */
package app.pickable.android.chat.viewmodels

import app.pickable.android.core.models.states.NavigationState
import io.reactivex.subjects.PublishSubject

internal class NavigationStateEmitter(

    private val subject: PublishSubject<NavigationState>

) : (NavigationState) -> Unit {

    override fun invoke(p1: NavigationState) {
        subject.onNext(p1)
    }
}
