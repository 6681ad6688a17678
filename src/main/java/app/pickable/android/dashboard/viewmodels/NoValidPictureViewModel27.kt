/*
 * Reads the intent out of an ActivityResult; a result without one yields null, not an error.
 */
package app.pickable.android.dashboard.viewmodels

import android.content.Intent
import app.pickable.android.core.libs.ActivityResult

object NoValidPictureViewModel27 : (ActivityResult) -> Intent? {
    override fun invoke(result: ActivityResult): Intent? {
        return result.intent
    }
}
