/*
 * Lets a profile and query pair through only when the query equals the exact string "default"; the
 * comparison is case-sensitive.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.browser.models.PickableProfile

import io.reactivex.functions.Predicate

object DefaultQueryFilter : Predicate<Pair<PickableProfile, String>> {
    override fun test(pair: Pair<PickableProfile, String>): Boolean =
        pair.second == "default"
}
