package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Predicate

object GalleryResultPredicate : Predicate<ActivityResult> {
    override fun test(result: ActivityResult): Boolean {
        // isOk is checked first, so the request code is only tested for OK results.
        val ok = result.isOk
        if (ok) {
            // Passes only OK results with request code 2; everything else returns false.
            val requestCode = result.isRequestCode(2)
            if (requestCode) {
                return true
            }
        }
        return false
    }
}
