/*
 * Extracts the intent from an activity result; the returned value may be null.
 */
package app.pickable.android.signup.viewmodels

import android.content.Intent
import app.pickable.android.core.libs.ActivityResult

internal object SignupUploadPictureViewModel16 : Function1<ActivityResult, Intent?> {
    override fun invoke(it: ActivityResult) = it.intent
}
