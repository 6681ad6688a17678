/*
 * RxJava Predicate that ignores the request code and keeps every successful activity result.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.libs.ActivityResult

import io.reactivex.functions.Predicate

object ResultOkPredicate : Predicate<ActivityResult> {
    override fun test(it: ActivityResult): Boolean {
        // Only results whose isOk is true pass; the rest are dropped.
        return it.isOk
    }
}
