package app.pickable.android.profile.viewmodels

import app.pickable.android.commons.ActivityRequestCodes
import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Predicate

/**
 * Only take into account Activities result with RESULT_OK and request code 3
 */
internal object OkRequestCode3 : Predicate<ActivityResult> {
  override fun test(it: ActivityResult): Boolean {
    // Both checks must pass, so a non-OK result with request code 3 is ignored.
    return it.isOk && it.isRequestCode(ActivityRequestCodes.REQUEST_CODE_PICK_PICTURE_FROM_CAMERA)
  }
}
