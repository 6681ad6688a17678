/*
 * RxJava predicate accepting an Intent only if it carries a data URI.
 */
package app.pickable.android.splashscreen.viewmodels

import android.content.Intent
import io.reactivex.functions.Predicate

internal object DataPresentIntentFilterThree : Predicate<Intent> {
    override fun test(it: Intent) = (it.data != null)
}
