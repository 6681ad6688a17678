/*
 * Relays every Irrelevant value it is invoked with into the held PublishSubject, for whichever
 * observers are currently subscribed.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant
import io.reactivex.subjects.PublishSubject

class NoValidPictureViewModel14(private val subject: PublishSubject<Irrelevant>) : (Irrelevant) -> Unit {
    override fun invoke(value: Irrelevant) {
        this.subject.onNext(value)
    }
}
