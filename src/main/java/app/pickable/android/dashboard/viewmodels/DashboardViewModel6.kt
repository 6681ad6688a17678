/*
 * Adds the two Ints of a Pair, so (2, 3) gives 5, and sums beyond the Int range wrap around.
 */
package app.pickable.android.dashboard.viewmodels

import io.reactivex.functions.Function

import kotlin.Pair

object DashboardViewModel6 : Function<Pair<Int, Int>, Int> {
    override fun apply(pair: Pair<Int, Int>): Int {
        return pair.first + pair.second
    }
}
