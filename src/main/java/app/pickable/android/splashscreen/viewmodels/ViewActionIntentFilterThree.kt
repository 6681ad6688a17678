/*
 * RxJava predicate true only for intents whose action equals Intent.ACTION_VIEW; any other action
 * fails.
 */
package app.pickable.android.splashscreen.viewmodels

import android.content.Intent
import io.reactivex.functions.Predicate

internal object ViewActionIntentFilterThree : Predicate<Intent> {
    override fun test(it: Intent) = it.action == Intent.ACTION_VIEW
}
