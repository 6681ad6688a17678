/*
 * Forwards each Irrelevant value to the given PublishSubject; a PublishSubject does not replay
 * values to observers that subscribe later.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant
import io.reactivex.subjects.PublishSubject

class NoValidPictureViewModel15(private val subject: PublishSubject<Irrelevant>) : (Irrelevant) -> Unit {
    override fun invoke(value: Irrelevant) {
        this.subject.onNext(value)
    }
}
