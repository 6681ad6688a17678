/*
 * Used with a filter operator, it blocks the whole stream, since test ignores its argument
 * entirely.
 */
package app.pickable.android.splashscreen.viewmodels

import android.content.Intent
import io.reactivex.functions.Predicate

/** Rejects every intent.
  */
internal object NeverMatchingIntentFilter : Predicate<Intent> {
    override fun test(it: Intent) = false
}
