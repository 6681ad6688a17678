/*
 * RxJava predicate passing an Intent only when its action equals Intent.ACTION_MAIN; a null action
 * fails.
 */
package app.pickable.android.splashscreen.viewmodels

import android.content.Intent
import io.reactivex.functions.Predicate

internal object MainActionIntentFilter : Predicate<Intent> {
    override fun test(it: Intent) = it.action == Intent.ACTION_MAIN
}
