package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.libs.ActivityResult

import io.reactivex.functions.Predicate

object LocationSettingsRequestPredicate : Predicate<ActivityResult> {
    override fun test(it: ActivityResult): Boolean {
        // Only results whose request code is 1 pass; the rest are filtered out.
        return it.isRequestCode(1)
    }
}
