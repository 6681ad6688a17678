/*
 * RxJava mapper that reads the Intent out of an ActivityResult as is; the declared return allows
 * null.
 */
package app.pickable.android.profile.viewmodels

import android.content.Intent
import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Function

internal object ActivityResultIntent22 : Function<ActivityResult, Intent> {
  override fun apply(result: ActivityResult): Intent? {
    return result.intent
  }
}
