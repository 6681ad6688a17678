/*
 * Passes a pair only when the first time is more than five minutes after the second: with the
 * second at 10:00, a first of 10:06 passes and 10:05 fails.
 */
package app.pickable.android.browser.viewmodels

import io.reactivex.functions.Predicate

import org.joda.time.DateTime

object TimeWindowFilter : Predicate<Pair<DateTime, DateTime>> {
    override fun test(pair: Pair<DateTime, DateTime>): Boolean =
        pair.first.isAfter(pair.second.plusMinutes(5))
}
