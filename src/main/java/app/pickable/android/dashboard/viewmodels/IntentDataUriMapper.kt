package app.pickable.android.dashboard.viewmodels

import android.content.Intent
import android.net.Uri
import io.reactivex.functions.Function

object IntentDataUriMapper : Function<Intent, Uri> {
    override fun apply(intent: Intent): Uri {
        val data = intent.getData()
        // A null getData() fails this cast and throws instead of emitting a null Uri.
        val uri = data as Uri
        return uri
    }
}
