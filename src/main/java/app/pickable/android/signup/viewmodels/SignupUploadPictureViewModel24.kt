/*
 * Pulls the possibly null intent out of an activity result for later mapping.
 */
package app.pickable.android.signup.viewmodels

import android.content.Intent
import app.pickable.android.core.libs.ActivityResult

internal object SignupUploadPictureViewModel24 : Function1<ActivityResult, Intent?> {
    override fun invoke(it: ActivityResult) = it.intent
}
