/*
 * Forwards each Picture passed to invoke into the wrapped PublishSubject through onNext, bridging
 * a callback into the stream.
 */
package app.pickable.android.chatrequest.viewmodels

import app.pickable.android.core.models.Picture

import io.reactivex.subjects.PublishSubject

class PictureOnNext17(private val subject: PublishSubject<Picture>) : Function1<Picture, Unit> {
    override fun invoke(p1: Picture) { subject.onNext(p1) }
}
