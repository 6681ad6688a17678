/*
 * Lets an activity result through only when its request code is the location-settings check code;
 * all other results are dropped.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.commons.ActivityRequestCodes
import app.pickable.android.core.libs.ActivityResult

import io.reactivex.functions.Predicate

object ActivityRequestOneFilter : Predicate<ActivityResult> {
    override fun test(it: ActivityResult): Boolean =
        it.isRequestCode(ActivityRequestCodes.REQUEST_CODE_CHECK_LOCATION_SETTINGS)
}
