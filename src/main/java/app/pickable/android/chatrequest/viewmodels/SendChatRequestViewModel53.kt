/*
 * Wraps a Picture PublishSubject as a function, so each call forwards the Picture to the subject's
 * current subscribers.
 */
package app.pickable.android.chatrequest.viewmodels

import app.pickable.android.core.models.Picture

import io.reactivex.subjects.PublishSubject

internal class SendChatRequestViewModel53(private val subject: PublishSubject<Picture>) : (Picture) -> Unit {
    override fun invoke(p1: Picture) {
        subject.onNext(p1)
    }
}
