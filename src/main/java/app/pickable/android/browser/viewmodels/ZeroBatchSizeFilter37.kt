/*
 * An RxJava predicate that passes an Int only when it equals 0; for example, 0 passes and 5 fails.
 */
package app.pickable.android.browser.viewmodels

import io.reactivex.functions.Predicate

internal object ZeroBatchSizeFilter37 : Predicate<Int> {
  override fun test(it: Int): Boolean {
     return it == 0
  }
}
