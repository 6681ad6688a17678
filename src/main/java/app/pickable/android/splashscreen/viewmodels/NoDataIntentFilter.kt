/*
 * RxJava predicate passing an Intent only when it carries no data URI.
 */
package app.pickable.android.splashscreen.viewmodels

import android.content.Intent
import io.reactivex.functions.Predicate

internal object NoDataIntentFilter : Predicate<Intent> {
    override fun test(it: Intent) = (it.data == null)
}
