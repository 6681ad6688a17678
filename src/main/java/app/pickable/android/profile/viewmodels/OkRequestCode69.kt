package app.pickable.android.profile.viewmodels

import app.pickable.android.core.libs.ActivityResult
import com.yalantis.ucrop.UCrop
import io.reactivex.functions.Predicate

/**
 * Only take into account Activities result with RESULT_OK and request code 69
 */
internal object OkRequestCode69 : Predicate<ActivityResult> {
  override fun test(it: ActivityResult): Boolean {
    // Both checks must pass, so a non-OK result with request code 69 is ignored.
    return it.isOk && it.isRequestCode(UCrop.REQUEST_CROP)
  }
}
