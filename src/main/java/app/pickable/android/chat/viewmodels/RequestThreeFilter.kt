/*
 * Keeps only activity results that succeeded and carry the camera-picture request code.
 */
package app.pickable.android.chat.viewmodels

import app.pickable.android.commons.ActivityRequestCodes
import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Predicate

/** Determines whether the ActivityResult for request code 3 is successful */
internal object RequestThreeFilter : Predicate<ActivityResult> {
    override fun test(it: ActivityResult): Boolean {
        // A successful result for another request, or a failed camera result, gives false.
        return it.isOk && it.isRequestCode(ActivityRequestCodes.REQUEST_CODE_PICK_PICTURE_FROM_CAMERA)
    }
}
