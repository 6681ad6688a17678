/*
 * Function wrapper that emits each Boolean it is given on the held PublishSubject.
 */
package app.pickable.android.dashboard.viewmodels

import io.reactivex.subjects.PublishSubject

class DashboardViewModel119(private val subject: PublishSubject<Boolean>) : (Boolean) -> Unit {
    override fun invoke(z: Boolean) {
        subject.onNext(z)
    }
}
