/*
 * Callback that forwards each report reason to the wrapped subject; only subscribers present at
 * that moment receive it.
 */
package app.pickable.android.chat.viewmodels

import app.pickable.android.core.models.ReportReason
import io.reactivex.subjects.PublishSubject

internal class ReportReasonEmitter(

    private val subject: PublishSubject<ReportReason>

) : (ReportReason) -> Unit {

    override fun invoke(p1: ReportReason) {
        subject.onNext(p1)
    }
}
