/*
 * Function wrapper around a Boolean PublishSubject; each invocation emits the flag to the
 * subject's current subscribers.
 */
package app.pickable.android.chatrequest.viewmodels

import io.reactivex.subjects.PublishSubject

internal class SendChatRequestViewModel80(private val subject: PublishSubject<Boolean>) : (Boolean) -> Unit {
    override fun invoke(boolean: Boolean) {
        subject.onNext(boolean)
    }
}
