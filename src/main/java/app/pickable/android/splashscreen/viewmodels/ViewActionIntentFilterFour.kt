/*
 * RxJava predicate that keeps an Intent only if its action equals Intent.ACTION_VIEW.
 */
package app.pickable.android.splashscreen.viewmodels

import android.content.Intent
import io.reactivex.functions.Predicate

internal object ViewActionIntentFilterFour : Predicate<Intent> {
    override fun test(it: Intent) = it.action == Intent.ACTION_VIEW
}
