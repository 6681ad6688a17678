/*
 * Lets an activity result through only when it reports an OK outcome.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.core.libs.ActivityResult

import io.reactivex.functions.Predicate

object ActivityResultOkFilter : Predicate<ActivityResult> {
    override fun test(it: ActivityResult): Boolean =
        it.isOk
}
