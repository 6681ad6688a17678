/*
 * Maps a reward to its icon string and drops every other field.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.core.models.Reward

import io.reactivex.functions.Function

object RewardIconMapper : Function<Reward, String> {
    override fun apply(it: Reward): String =
        it.icon
}
