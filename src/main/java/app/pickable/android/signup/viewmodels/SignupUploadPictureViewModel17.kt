/*
 * Reads the intent's data Uri; a missing Uri throws TypeCastException, which RxJava delivers
 * downstream as an error.
 */
package app.pickable.android.signup.viewmodels

import android.content.Intent
import android.net.Uri
import io.reactivex.functions.Function

internal object SignupUploadPictureViewModel17 : Function<Intent, Uri> {
    override fun apply(it: Intent): Uri = it.data ?: throw TypeCastException("null cannot be cast to non-null type android.net.Uri")
}
