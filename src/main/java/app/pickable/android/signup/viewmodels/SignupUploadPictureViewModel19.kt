/*
 * Filter that lets through only successful activity results whose request code is
 * REQUEST_CODE_PICK_PICTURE_FROM_CAMERA; every other result is dropped.
 */
package app.pickable.android.signup.viewmodels

import app.pickable.android.commons.ActivityRequestCodes
import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Predicate

internal object SignupUploadPictureViewModel19 : Predicate<ActivityResult> {
    override fun test(it: ActivityResult) = it.isOk && it.isRequestCode(ActivityRequestCodes.REQUEST_CODE_PICK_PICTURE_FROM_CAMERA)
}
