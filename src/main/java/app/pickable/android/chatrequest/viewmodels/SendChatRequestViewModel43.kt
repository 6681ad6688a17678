/*
 * Wraps a Uri PublishSubject as a function; each call emits the Uri to the subject's current
 * subscribers.
 */
package app.pickable.android.chatrequest.viewmodels

import android.net.Uri

import io.reactivex.subjects.PublishSubject

internal class SendChatRequestViewModel43(private val subject: PublishSubject<Uri>) : (Uri) -> Unit {
    override fun invoke(p1: Uri) {
        subject.onNext(p1)
    }
}
