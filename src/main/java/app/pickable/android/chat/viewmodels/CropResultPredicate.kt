/*
 * Accepts only activity results that are OK and carry UCrop's crop request code, so a stream drops
 * every other result.
 */
package app.pickable.android.chat.viewmodels

import app.pickable.android.core.libs.ActivityResult
import com.yalantis.ucrop.UCrop
import io.reactivex.functions.Predicate

internal object CropResultPredicate : Predicate<ActivityResult> {
    override fun test(it: ActivityResult): Boolean = it.isOk && it.isRequestCode(UCrop.REQUEST_CROP)
}
