/*
 * Turns a Picture PublishSubject into a plain function; every call pushes the given Picture to
 * whoever is subscribed at that moment.
 */
package app.pickable.android.chatrequest.viewmodels

import app.pickable.android.core.models.Picture

import io.reactivex.subjects.PublishSubject

internal class SendChatRequestViewModel57(private val subject: PublishSubject<Picture>) : (Picture) -> Unit {
    override fun invoke(p1: Picture) {
        subject.onNext(p1)
    }
}
