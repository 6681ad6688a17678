/*
 * Ignores the activity result and builds a file URI from PictureFileBuilder.currentPhotoPath, so
 * it relies on that shared path being set, which PhotoPathPresent tests.
 */
package app.pickable.android.chatrequest.viewmodels

import android.net.Uri

import app.pickable.android.commons.PictureFileBuilder
import app.pickable.android.core.libs.ActivityResult

import io.reactivex.functions.Function

import java.io.File

object PhotoFileUri : Function<ActivityResult, Uri> {
    override fun apply(it: ActivityResult) = Uri.fromFile(File(PictureFileBuilder.currentPhotoPath))
}
