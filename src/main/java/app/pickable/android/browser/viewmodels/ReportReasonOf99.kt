/*
 * An RxJava mapping function that extracts reportReason from each Messages value, turning a
 * Messages stream into ReportReason values.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.core.models.Messages
import app.pickable.android.core.models.ReportReason
import io.reactivex.functions.Function

internal object ReportReasonOf99 : Function<Messages, ReportReason> {
  override fun apply(it: Messages): ReportReason {
     return it.reportReason
  }
}
