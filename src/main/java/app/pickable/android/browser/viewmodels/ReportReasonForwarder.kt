/*
 * Pushes each report reason it is called with into the shared subject, reaching only subscribers
 * present at that moment.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.core.models.ReportReason

import io.reactivex.subjects.PublishSubject

class ReportReasonForwarder(private val subject: PublishSubject<ReportReason>) :
    (ReportReason) -> Unit {
    override fun invoke(p1: ReportReason) {
        subject.onNext(p1)
    }
}
