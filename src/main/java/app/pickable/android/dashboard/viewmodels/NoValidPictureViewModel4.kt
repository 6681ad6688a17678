/*
 * Pushes each String it is invoked with into the given PublishSubject for current subscribers.
 */
package app.pickable.android.dashboard.viewmodels

import io.reactivex.subjects.PublishSubject

class NoValidPictureViewModel4(private val subject: PublishSubject<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        this.subject.onNext(value)
    }
}
