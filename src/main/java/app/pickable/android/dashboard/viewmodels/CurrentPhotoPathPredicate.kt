/*
 * RxJava Predicate gating the camera flow on PictureFileBuilder holding a current photo path,
 * which CurrentPhotoUriMapper then reads.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.commons.PictureFileBuilder
import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Predicate

object CurrentPhotoPathPredicate : Predicate<ActivityResult> {
    override fun test(result: ActivityResult): Boolean {
        // Ignores the result itself and tests only the shared current photo path, so it depends on
        // state at call time.
        return (PictureFileBuilder.currentPhotoPath != null)
    }
}
