/*
 * Returns the intent carried by an ActivityResult, passing a missing intent through as null.
 */
package app.pickable.android.dashboard.viewmodels

import android.content.Intent
import app.pickable.android.core.libs.ActivityResult

object NoValidPictureViewModel19 : (ActivityResult) -> Intent? {
    override fun invoke(result: ActivityResult): Intent? {
        return result.intent
    }
}
