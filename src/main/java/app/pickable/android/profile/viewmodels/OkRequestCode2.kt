package app.pickable.android.profile.viewmodels

import app.pickable.android.commons.ActivityRequestCodes
import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Predicate

/**
 * Only take into account Activities result with RESULT_OK and request code 2
 */
internal object OkRequestCode2 : Predicate<ActivityResult> {
  /**
   * Both checks must pass, so a cancelled result with request code 2 is dropped.
   */
  override fun test(it: ActivityResult): Boolean {
    return it.isOk && it.isRequestCode(ActivityRequestCodes.REQUEST_CODE_PICK_PICTURE_FROM_PHONE)
  }
}
