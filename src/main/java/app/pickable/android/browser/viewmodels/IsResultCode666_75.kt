/*
 * An RxJava predicate that is true only when an ActivityResult's resultCode equals
 * ActivityResultCodes.RESULT_KO. Any other result code gives false.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.commons.ActivityResultCodes
import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Predicate

internal object IsResultCode666_75 : Predicate<ActivityResult> {
  override fun test(it: ActivityResult): Boolean {
     return it.resultCode == ActivityResultCodes.RESULT_KO
  }
}
