/*
 * Pushes each Boolean it is called with into the shared subject for its current subscribers.
 */
package app.pickable.android.browser.viewmodels

import io.reactivex.subjects.PublishSubject

class BooleanForwarder(private val subject: PublishSubject<Boolean>) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        subject.onNext(p1)
    }
}
