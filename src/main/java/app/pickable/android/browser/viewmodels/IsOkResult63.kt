/*
 * An RxJava predicate that lets an ActivityResult through only when its isOk flag is true.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Predicate

internal object IsOkResult63 : Predicate<ActivityResult> {
  override fun test(it: ActivityResult): Boolean {
     return it.isOk
  }
}
