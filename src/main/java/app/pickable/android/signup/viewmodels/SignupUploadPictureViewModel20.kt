/*
 * Ignores the result and passes only while PictureFileBuilder.currentPhotoPath is non-null, a
 * precondition for building a File from it.
 */
package app.pickable.android.signup.viewmodels

import app.pickable.android.commons.PictureFileBuilder
import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Predicate

internal object SignupUploadPictureViewModel20 : Predicate<ActivityResult> {
    override fun test(it: ActivityResult) = PictureFileBuilder.currentPhotoPath != null
}
