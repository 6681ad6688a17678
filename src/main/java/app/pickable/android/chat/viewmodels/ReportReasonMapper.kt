/*
 * Extracts the report reason from a Messages value, so it can serve as an RxJava map step.
 */
package app.pickable.android.chat.viewmodels

import app.pickable.android.core.models.Messages
import app.pickable.android.core.models.ReportReason
import io.reactivex.functions.Function

internal object ReportReasonMapper : Function<Messages, ReportReason> {
    override fun apply(it: Messages): ReportReason = it.reportReason
}
