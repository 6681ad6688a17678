/*
 * Builds a file Uri from PictureFileBuilder's shared current photo path and ignores the
 * ActivityResult; CurrentPhotoPathPresent tests that same path for null.
 */
package app.pickable.android.profile.viewmodels

import android.net.Uri
import app.pickable.android.commons.PictureFileBuilder
import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Function
import java.io.File

internal object PhotoPathToUri : Function<ActivityResult, Uri> {
  override fun apply(result: ActivityResult): Uri {
    return Uri.fromFile(File(PictureFileBuilder.currentPhotoPath))
  }
}
