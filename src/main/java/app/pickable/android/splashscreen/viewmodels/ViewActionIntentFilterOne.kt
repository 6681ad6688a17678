/*
 * RxJava predicate accepting an Intent just when its action is Intent.ACTION_VIEW, rejecting null
 * actions.
 */
package app.pickable.android.splashscreen.viewmodels

import android.content.Intent
import io.reactivex.functions.Predicate

internal object ViewActionIntentFilterOne : Predicate<Intent> {
    override fun test(it: Intent) = it.action == Intent.ACTION_VIEW
}
