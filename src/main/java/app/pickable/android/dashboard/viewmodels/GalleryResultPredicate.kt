/*
 * Stateless RxJava Predicate over activity results, one shared instance, keeping the picture the
 * user picked from the phone's gallery and dropping cancelled or unrelated results.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.commons.ActivityRequestCodes
import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Predicate

object GalleryResultPredicate : Predicate<ActivityResult> {
    override fun test(result: ActivityResult): Boolean {
        // isOk is checked first, so the request code is only tested for OK results. Passes only
        // OK results of the gallery pick; everything else returns false.
        return result.isOk && result.isRequestCode(ActivityRequestCodes.REQUEST_CODE_PICK_PICTURE_FROM_PHONE)
    }
}
