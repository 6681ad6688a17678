/*
 * Stateless RxJava Predicate keeping the activity results that come back from a UCrop crop,
 * dropping every other result.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.libs.ActivityResult
import com.yalantis.ucrop.UCrop
import io.reactivex.functions.Predicate

object CropResultPredicate : Predicate<ActivityResult> {
    override fun test(result: ActivityResult): Boolean {
        // Passes only results that are OK and carry the cropper's request code; anything else
        // returns false.
        return result.isOk && result.isRequestCode(UCrop.REQUEST_CROP)
    }
}
