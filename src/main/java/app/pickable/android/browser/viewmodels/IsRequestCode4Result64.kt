/*
 * An RxJava predicate that is true only when isRequestCode matches
 * ActivityRequestCodes.REQUEST_CODE_SEND_CHAT_REQUEST, so results for other request codes give
 * false.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.commons.ActivityRequestCodes
import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Predicate

internal object IsRequestCode4Result64 : Predicate<ActivityResult> {
  override fun test(it: ActivityResult): Boolean {
     return it.isRequestCode(ActivityRequestCodes.REQUEST_CODE_SEND_CHAT_REQUEST)
  }
}
