/*
 * Wraps a File PublishSubject as a function; each call emits the File to the subject's current
 * subscribers.
 */
package app.pickable.android.chatrequest.viewmodels

import io.reactivex.subjects.PublishSubject

import java.io.File

internal class SendChatRequestViewModel51(private val subject: PublishSubject<File>) : (File) -> Unit {
    override fun invoke(p1: File) {
        subject.onNext(p1)
    }
}
