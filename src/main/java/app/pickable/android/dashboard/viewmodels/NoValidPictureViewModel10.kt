/*
 * Forwards each Irrelevant value it receives to the given PublishSubject, which reaches only
 * observers already subscribed.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant
import io.reactivex.subjects.PublishSubject

class NoValidPictureViewModel10(private val subject: PublishSubject<Irrelevant>) : (Irrelevant) -> Unit {
    override fun invoke(value: Irrelevant) {
        this.subject.onNext(value)
    }
}
