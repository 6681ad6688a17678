/*
 * An RxJava predicate that tests an ActivityResult against
 * ActivityRequestCodes.REQUEST_CODE_SEND_CHAT_REQUEST through isRequestCode, and passes only
 * results carrying that request code.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.commons.ActivityRequestCodes
import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Predicate

internal object IsRequestCode4Result76 : Predicate<ActivityResult> {
  override fun test(it: ActivityResult): Boolean {
     return it.isRequestCode(ActivityRequestCodes.REQUEST_CODE_SEND_CHAT_REQUEST)
  }
}
