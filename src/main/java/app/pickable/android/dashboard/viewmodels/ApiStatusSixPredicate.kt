/*
 * Filters Play services ApiException values, keeping only those whose statusCode equals exactly 6.
 */
package app.pickable.android.dashboard.viewmodels

import com.google.android.gms.common.api.ApiException

import io.reactivex.functions.Predicate

internal object ApiStatusSixPredicate : Predicate<ApiException> {
    // status code 6: resolution required
    override fun test(it: ApiException) = it.statusCode == 6
}
