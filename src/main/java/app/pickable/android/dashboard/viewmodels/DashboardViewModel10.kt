/*
 * Turns a PublishSubject into a plain Kotlin function, so each UserMe passed in is pushed to the
 * subject's current subscribers.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.models.UserMe

import io.reactivex.subjects.PublishSubject

class DashboardViewModel10(private val subject: PublishSubject<UserMe>) : (UserMe) -> Unit {
    override fun invoke(p1: UserMe) {
        subject.onNext(p1)
    }
}
