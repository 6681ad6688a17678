/*
 * RxJava Predicate keeping results of the location settings request whatever their result code, so
 * both an accepted and a refused change pass through.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.commons.ActivityRequestCodes
import app.pickable.android.core.libs.ActivityResult
import io.reactivex.functions.Predicate

object LocationSettingsRequestPredicate : Predicate<ActivityResult> {
    override fun test(it: ActivityResult): Boolean {
        // Only results of the location settings check pass; the rest are filtered out.
        return it.isRequestCode(ActivityRequestCodes.REQUEST_CODE_CHECK_LOCATION_SETTINGS)
    }
}
