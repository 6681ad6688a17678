package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Predicate

object CropResultPredicate : Predicate<ActivityResult> {
    override fun test(result: ActivityResult): Boolean {
        val ok = result.isOk
        if (ok) {
            // Passes only results that are OK and carry request code 69; anything else returns
            // false.
            val requestCode = result.isRequestCode(69)
            if (requestCode) {
                return true
            }
        }
        return false
    }
}
