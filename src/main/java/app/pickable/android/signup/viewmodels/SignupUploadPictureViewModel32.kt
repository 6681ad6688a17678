/*
 * Converts a Uri to a File built from the Uri's path component alone.
 */
package app.pickable.android.signup.viewmodels

import android.net.Uri
import io.reactivex.functions.Function
import java.io.File

internal object SignupUploadPictureViewModel32 : Function<Uri, File> {
    override fun apply(it: Uri) = File(it.path)
}
