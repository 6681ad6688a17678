/*
 * Wraps a Boolean PublishSubject as a function, emitting each passed flag to the subject's current
 * subscribers.
 */
package app.pickable.android.chatrequest.viewmodels

import io.reactivex.subjects.PublishSubject

internal class SendChatRequestViewModel46(private val subject: PublishSubject<Boolean>) : (Boolean) -> Unit {
    override fun invoke(boolean: Boolean) {
        subject.onNext(boolean)
    }
}
