/*
 * RxJava mapper converting a Uri into a File built from the Uri's path component only.
 */
package app.pickable.android.profile.viewmodels

import android.net.Uri
import io.reactivex.functions.Function
import java.io.File

private object UriToFile : Function<Uri, File> {
  override fun apply(uri: Uri): File {
    return File(uri.path)
  }
}
