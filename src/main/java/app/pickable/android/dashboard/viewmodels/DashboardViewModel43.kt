/*
 * Forwards each SessionResult it receives onto the wrapped PublishSubject, emitting it to the
 * subscribers present at that moment.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.dashboard.models.SessionResult

import io.reactivex.subjects.PublishSubject

class DashboardViewModel43(private val subject: PublishSubject<SessionResult>) : (SessionResult) -> Unit {
    override fun invoke(p1: SessionResult) {
        subject.onNext(p1)
    }
}
