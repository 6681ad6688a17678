/*
 * RxJava predicate passing an Intent only when its action is Intent.ACTION_VIEW; null action
 * fails.
 */
package app.pickable.android.splashscreen.viewmodels

import android.content.Intent
import io.reactivex.functions.Predicate

internal object ViewActionIntentFilterFive : Predicate<Intent> {
    override fun test(it: Intent) = it.action == Intent.ACTION_VIEW
}
