/*
 * Stateless RxJava Predicate, one shared instance, for filtering a stream of activity results down
 * to the picture the camera took.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.commons.ActivityRequestCodes
import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Predicate

object CameraResultPredicate : Predicate<ActivityResult> {
    override fun test(result: ActivityResult): Boolean {
        // Passes only results that are OK and carry the camera's request code; all others are
        // dropped.
        return result.isOk && result.isRequestCode(ActivityRequestCodes.REQUEST_CODE_PICK_PICTURE_FROM_CAMERA)
    }
}
