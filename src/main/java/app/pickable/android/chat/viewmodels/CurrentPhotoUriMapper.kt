/*
 * Ignores the activity result it receives and returns a file Uri built from PictureFileBuilder's
 * current photo path, which is read on each call.
 */
package app.pickable.android.chat.viewmodels

import android.net.Uri
import app.pickable.android.commons.PictureFileBuilder
import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Function
import java.io.File

internal object CurrentPhotoUriMapper : Function<ActivityResult, Uri> {
    override fun apply(it: ActivityResult): Uri = Uri.fromFile(File(PictureFileBuilder.currentPhotoPath))
}
