/*
 * Ignores the activity result and converts the shared PictureFileBuilder.currentPhotoPath into a
 * file Uri, reading the path at call time.
 */
package app.pickable.android.signup.viewmodels

import android.net.Uri
import app.pickable.android.commons.PictureFileBuilder
import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Function
import java.io.File

internal object SignupUploadPictureViewModel21 : Function<ActivityResult, Uri> {
    override fun apply(it: ActivityResult): Uri = Uri.fromFile(File(PictureFileBuilder.currentPhotoPath))
}
