/*
 * Maps an intent to its data URI; when the intent carries no data, the non-null cast throws.
 */
package app.pickable.android.chatrequest.viewmodels

import android.content.Intent
import android.net.Uri

import io.reactivex.functions.Function

object IntentDataUri : Function<Intent, Uri> {
    override fun apply(it: Intent) = it.data as Uri
}
