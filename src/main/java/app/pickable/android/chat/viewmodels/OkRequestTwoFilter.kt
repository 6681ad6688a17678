package app.pickable.android.chat.viewmodels

import app.pickable.android.commons.ActivityRequestCodes
import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Predicate

/** Determines if the ActivityResult for request code 2 is successful */
internal object OkRequestTwoFilter : Predicate<ActivityResult> {
    override fun test(it: ActivityResult): Boolean {
        // Both conditions must hold, so a successful result for another request code is dropped.
        return it.isOk && it.isRequestCode(ActivityRequestCodes.REQUEST_CODE_PICK_PICTURE_FROM_PHONE)
    }
}
