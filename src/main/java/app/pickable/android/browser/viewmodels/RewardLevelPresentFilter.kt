/*
 * Lets a reward state through only when its level is set rather than null.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.browser.models.RewardState

import io.reactivex.functions.Predicate

object RewardLevelPresentFilter : Predicate<RewardState> {
    override fun test(it: RewardState): Boolean =
        it.level != null
}
