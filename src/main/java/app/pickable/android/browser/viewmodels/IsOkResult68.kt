/*
 * An RxJava predicate that is true exactly when the given ActivityResult reports isOk, and false
 * otherwise.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Predicate

internal object IsOkResult68 : Predicate<ActivityResult> {
  override fun test(it: ActivityResult): Boolean {
     return it.isOk
  }
}
