/*
 * Does the opposite of the default-query filter: it passes a profile and query pair whenever the
 * query is anything but "default".
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.browser.models.PickableProfile

import io.reactivex.functions.Predicate

object NotDefaultQueryFilter : Predicate<Pair<PickableProfile, String>> {
    override fun test(pair: Pair<PickableProfile, String>): Boolean =
        pair.second != "default"
}
