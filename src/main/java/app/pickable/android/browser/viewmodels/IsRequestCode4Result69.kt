/*
 * An RxJava predicate that keeps an ActivityResult only if isRequestCode confirms
 * ActivityRequestCodes.REQUEST_CODE_SEND_CHAT_REQUEST, and returns false for any other request
 * code.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.commons.ActivityRequestCodes
import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Predicate

internal object IsRequestCode4Result69 : Predicate<ActivityResult> {
  override fun test(it: ActivityResult): Boolean {
     return it.isRequestCode(ActivityRequestCodes.REQUEST_CODE_SEND_CHAT_REQUEST)
  }
}
