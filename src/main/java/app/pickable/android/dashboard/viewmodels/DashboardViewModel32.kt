/*
 * Wraps a PublishSubject of Session as a function, and each Session passed in is emitted to
 * current subscribers.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.models.Session

import io.reactivex.subjects.PublishSubject

class DashboardViewModel32(private val subject: PublishSubject<Session>) : (Session) -> Unit {
    override fun invoke(p1: Session) {
        subject.onNext(p1)
    }
}
