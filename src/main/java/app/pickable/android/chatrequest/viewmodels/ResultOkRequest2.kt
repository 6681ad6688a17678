/*
 * Passes an activity result only if it is OK and its request code is
 * REQUEST_CODE_PICK_PICTURE_FROM_PHONE; cancelled results or other codes are filtered out.
 */
package app.pickable.android.chatrequest.viewmodels

import app.pickable.android.commons.ActivityRequestCodes
import app.pickable.android.core.libs.ActivityResult

import io.reactivex.functions.Predicate

object ResultOkRequest2 : Predicate<ActivityResult> {
    override fun test(it: ActivityResult) = it.isOk && it.isRequestCode(ActivityRequestCodes.REQUEST_CODE_PICK_PICTURE_FROM_PHONE)
}
