/*
 * Builds a File from a Uri's path; a null path makes the File constructor throw.
 */
package app.pickable.android.dashboard.viewmodels

import android.net.Uri
import io.reactivex.functions.Function
import java.io.File

object UriFileMapper : Function<Uri, File> {
    override fun apply(uri: Uri): File {
        return File(uri.getPath())
    }
}
