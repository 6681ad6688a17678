/*
 * Returns the intent carried by an activity result, as a plain function value; the result may be
 * null.
 */
package app.pickable.android.chat.viewmodels

import android.content.Intent
import app.pickable.android.core.libs.ActivityResult

internal object ActivityResultIntent : (ActivityResult) -> Intent? {
    override fun invoke(p1: ActivityResult) = p1.intent
}
