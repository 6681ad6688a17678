/*
 * RxJava predicate that keeps an Intent only when its data is set.
 */
package app.pickable.android.splashscreen.viewmodels

import android.content.Intent
import io.reactivex.functions.Predicate

internal object DataPresentIntentFilterTwo : Predicate<Intent> {
    override fun test(it: Intent) = (it.data != null)
}
