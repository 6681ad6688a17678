package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Predicate

object CameraResultPredicate : Predicate<ActivityResult> {
    override fun test(result: ActivityResult): Boolean {
        val ok = result.isOk
        if (ok) {
            // Passes only results that are OK and carry request code 3; all others are dropped.
            val requestCode = result.isRequestCode(3)
            if (requestCode) {
                return true
            }
        }
        return false
    }
}
