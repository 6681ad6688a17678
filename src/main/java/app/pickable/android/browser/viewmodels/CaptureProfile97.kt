/*
 * Stores each PickableProfile it accepts into the shared Ref.ObjectRef box. Each call overwrites
 * the previous value, so a reader of that box sees the latest one.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.browser.models.PickableProfile
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class CaptureProfile97(private val pickableProfileToReport: Ref.ObjectRef<PickableProfile?>) : Consumer<PickableProfile> {
  override fun accept(element: PickableProfile) {
     pickableProfileToReport.element = element
  }
}
