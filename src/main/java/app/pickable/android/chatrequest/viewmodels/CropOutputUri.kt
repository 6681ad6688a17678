/*
 * Reads the cropped image URI that UCrop put into a result intent; a null result fails the
 * non-null cast and throws.
 */
package app.pickable.android.chatrequest.viewmodels

import android.content.Intent
import android.net.Uri

import com.yalantis.ucrop.UCrop

import io.reactivex.functions.Function

object CropOutputUri : Function<Intent, Uri> {
    override fun apply(it: Intent) = UCrop.getOutput(it) as Uri
}
