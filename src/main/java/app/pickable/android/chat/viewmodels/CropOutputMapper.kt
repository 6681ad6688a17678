/*
 * Reads the cropped image Uri from a UCrop result intent; the cast throws if UCrop finds no
 * output.
 */
package app.pickable.android.chat.viewmodels

import android.content.Intent
import android.net.Uri
import com.yalantis.ucrop.UCrop
import io.reactivex.functions.Function

internal object CropOutputMapper : Function<Intent, Uri> {
    override fun apply(it: Intent): Uri = UCrop.getOutput(it) as Uri
}
