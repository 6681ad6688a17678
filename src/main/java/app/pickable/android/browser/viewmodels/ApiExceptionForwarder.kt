/*
 * Pushes each ApiException it is called with into the shared subject, so that subject's current
 * subscribers receive it.
 */
package app.pickable.android.browser.viewmodels

import com.google.android.gms.common.api.ApiException

import io.reactivex.subjects.PublishSubject

class ApiExceptionForwarder(private val subject: PublishSubject<ApiException>) :
    (ApiException) -> Unit {
    override fun invoke(p1: ApiException) {
        subject.onNext(p1)
    }
}
