/*
 * Passes only successful activity results with request code UCrop.REQUEST_CROP, the code the UCrop
 * library uses for cropping.
 */
package app.pickable.android.signup.viewmodels

import app.pickable.android.core.libs.ActivityResult
import com.yalantis.ucrop.UCrop
import io.reactivex.functions.Predicate

internal object SignupUploadPictureViewModel23 : Predicate<ActivityResult> {
    override fun test(it: ActivityResult) = it.isOk && it.isRequestCode(UCrop.REQUEST_CROP)
}
