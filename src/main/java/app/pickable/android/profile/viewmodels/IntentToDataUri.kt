/*
 * Maps an Intent to its data Uri; the cast throws when the Intent carries no data.
 */
package app.pickable.android.profile.viewmodels

import android.content.Intent
import android.net.Uri
import io.reactivex.functions.Function

internal object IntentToDataUri: Function<Intent, Uri> {
  override fun apply(intent: Intent): Uri {
    return intent.data as Uri
  }
}
