/*
 * RxJava filter that ignores the ActivityResult and passes only while PictureFileBuilder holds a
 * non-null current photo path.
 */
package app.pickable.android.profile.viewmodels

import app.pickable.android.commons.PictureFileBuilder
import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Predicate

internal object CurrentPhotoPathPresent : Predicate<ActivityResult> {
  override fun test(it: ActivityResult): Boolean {
    return PictureFileBuilder.currentPhotoPath != null
  }
}
