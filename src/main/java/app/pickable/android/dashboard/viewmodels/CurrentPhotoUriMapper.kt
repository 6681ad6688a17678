package app.pickable.android.dashboard.viewmodels

import android.net.Uri
import app.pickable.android.commons.PictureFileBuilder
import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Function
import java.io.File

object CurrentPhotoUriMapper : Function<ActivityResult, Uri> {
    override fun apply(result: ActivityResult): Uri {
        // Expects currentPhotoPath to be non-null, which CurrentPhotoPathPredicate tests; a
        // null path makes File throw.
        return Uri.fromFile(File(PictureFileBuilder.currentPhotoPath))
    }
}
