/*
 * Forwards each Uri passed to invoke into the wrapped PublishSubject through onNext.
 */
package app.pickable.android.chatrequest.viewmodels

import android.net.Uri

import io.reactivex.subjects.PublishSubject

class UriOnNext35(private val subject: PublishSubject<Uri>) : Function1<Uri, Unit> {
    override fun invoke(p1: Uri) { subject.onNext(p1) }
}
