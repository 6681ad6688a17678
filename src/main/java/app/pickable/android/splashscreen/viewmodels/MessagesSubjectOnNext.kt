/*
 * Adapts a PublishSubject to a plain (Messages) -> Unit callback, so each value given to invoke is
 * emitted to the subject's current observers.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.models.Messages
import io.reactivex.subjects.PublishSubject

/** Forwards each value to a PublishSubject<Messages>
  */
internal class MessagesSubjectOnNext(private val subject: PublishSubject<Messages>) : (Messages) -> Unit {
    override fun invoke(p1: Messages) {
        subject.onNext(p1)
    }
}
