/*
 * RxJava predicate letting an Intent through only when its action is Intent.ACTION_VIEW.
 */
package app.pickable.android.splashscreen.viewmodels

import android.content.Intent
import io.reactivex.functions.Predicate

internal object ViewActionIntentFilterTwo : Predicate<Intent> {
    override fun test(it: Intent) = it.action == Intent.ACTION_VIEW
}
