/*
 * RxJava Function that turns a returned Intent into the Uri held in its data field.
 */
package app.pickable.android.dashboard.viewmodels

import android.content.Intent
import android.net.Uri
import io.reactivex.functions.Function

object IntentDataUriMapper : Function<Intent, Uri> {
    override fun apply(intent: Intent): Uri {
        // A null getData() fails this cast and throws instead of emitting a null Uri.
        return intent.getData() as Uri
    }
}
