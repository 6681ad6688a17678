/*
 * Callback that forwards each pair of an optional string and a navigation state to the wrapped
 * subject; its input type matches the pairs that FileMessageToNavigation produces.
 */
package app.pickable.android.chat.viewmodels

import app.pickable.android.core.models.states.NavigationState
import io.reactivex.subjects.PublishSubject
import kotlin.Pair

internal class NavigationPairEmitter(

    private val subject: PublishSubject<Pair<String?, NavigationState>>

) : (Pair<String?, NavigationState>) -> Unit {
    override fun invoke(p1: Pair<String?, NavigationState>) {
        subject.onNext(p1)
    }
}
