/*
 * Gets the cropped image Uri that UCrop stores in the result intent; when UCrop.getOutput returns
 * null, TypeCastException is thrown.
 */
package app.pickable.android.signup.viewmodels

import android.content.Intent
import android.net.Uri
import com.yalantis.ucrop.UCrop
import io.reactivex.functions.Function

internal object SignupUploadPictureViewModel25 : Function<Intent, Uri> {
    override fun apply(it: Intent): Uri = UCrop.getOutput(it) ?: throw TypeCastException("null cannot be cast to non-null type android.net.Uri")
}
