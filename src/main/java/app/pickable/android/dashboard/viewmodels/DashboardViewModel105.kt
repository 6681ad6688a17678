/*
 * Wraps a PublishSubject as a function that forwards each Irrelevant signal it receives straight
 * to the subject's subscribers.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant

import io.reactivex.subjects.PublishSubject

class DashboardViewModel105(private val subject: PublishSubject<Irrelevant>) : (Irrelevant) -> Unit {
    override fun invoke(p1: Irrelevant) {
        subject.onNext(p1)
    }
}
