package app.pickable.android.chat.viewmodels

import app.pickable.android.commons.PictureFileBuilder
import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Predicate

/** Passes only when a current photo path is set */
internal object CurrentPhotoPathPredicate : Predicate<ActivityResult> {
    override fun test(it: ActivityResult): Boolean {
        // The result itself is ignored; only the shared currentPhotoPath decides whether it
        // passes.
        return PictureFileBuilder.currentPhotoPath != null
    }
}
