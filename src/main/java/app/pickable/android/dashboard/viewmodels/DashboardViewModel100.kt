/*
 * Wraps a PublishSubject as a function, so every ApiException handed to it is emitted to the
 * subject's subscribers.
 */
package app.pickable.android.dashboard.viewmodels

import com.google.android.gms.common.api.ApiException

import io.reactivex.subjects.PublishSubject

class DashboardViewModel100(private val subject: PublishSubject<ApiException>) : (ApiException) -> Unit {
    override fun invoke(p1: ApiException) {
        subject.onNext(p1)
    }
}
