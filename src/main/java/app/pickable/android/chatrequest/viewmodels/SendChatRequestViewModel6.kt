/*
 * Wraps a PublishSubject of Picture and NavigationState pairs as a function; each call emits the
 * pair unchanged, so subscribers receive both values together in one event.
 */
package app.pickable.android.chatrequest.viewmodels

import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.subjects.PublishSubject

import kotlin.Pair

internal class SendChatRequestViewModel6(private val subject: PublishSubject<Pair<Picture, NavigationState>>) : (Pair<Picture, NavigationState>) -> Unit {
    override fun invoke(p1: Pair<Picture, NavigationState>) {
        subject.onNext(p1)
    }
}
