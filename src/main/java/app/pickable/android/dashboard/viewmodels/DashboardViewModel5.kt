/*
 * Emits each Int it is called with on the held PublishSubject.
 */
package app.pickable.android.dashboard.viewmodels

import io.reactivex.subjects.PublishSubject

class DashboardViewModel5(private val subject: PublishSubject<Int>) : (Int) -> Unit {
    override fun invoke(i: Int) {
        subject.onNext(i)
    }
}
