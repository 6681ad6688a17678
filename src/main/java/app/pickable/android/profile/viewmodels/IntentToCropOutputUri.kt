/*
 * Maps an Intent to the crop output Uri that UCrop.getOutput reads from it; a missing output makes
 * the cast throw.
 */
package app.pickable.android.profile.viewmodels

import android.content.Intent
import android.net.Uri
import com.yalantis.ucrop.UCrop
import io.reactivex.functions.Function

internal object IntentToCropOutputUri : Function<Intent, Uri> {
  override fun apply(intent: Intent): Uri {
    return UCrop.getOutput(intent) as Uri
  }
}
