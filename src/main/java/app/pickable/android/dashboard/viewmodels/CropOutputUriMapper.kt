/*
 * RxJava Function that turns the cropper's result Intent into the Uri of the cropped picture UCrop
 * stored in it.
 */
package app.pickable.android.dashboard.viewmodels

import android.content.Intent
import android.net.Uri
import com.yalantis.ucrop.UCrop
import io.reactivex.functions.Function

object CropOutputUriMapper : Function<Intent, Uri> {
    override fun apply(intent: Intent): Uri {
        // A missing UCrop output fails this cast and throws instead of yielding null.
        return UCrop.getOutput(intent) as Uri
    }
}
