/*
 * Lets an ApiException through only when its status code is RESOLUTION_REQUIRED; an exception with
 * any other status code is dropped.
 */
package app.pickable.android.browser.viewmodels

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes

import io.reactivex.functions.Predicate

object StatusCodeSixFilter : Predicate<ApiException> {
    override fun test(it: ApiException): Boolean =
        it.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED
}
