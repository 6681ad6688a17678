package app.pickable.android.chat.viewmodels

import android.content.Intent
import android.net.Uri
import io.reactivex.functions.Function

/** Extract URI data from an observable of intents */
internal object IntentDataUriMapper : Function<Intent, Uri> {
    override fun apply(it: Intent): Uri {
        // An intent without data throws here instead of emitting a null Uri.
        return it.data ?: throw TypeCastException("null cannot be cast to non-null type android.net.Uri")
    }
}
