/*
 * Builds a RewardState either from standalone reward JSON or from the reward fields inside a
 * BrowserEnvelope. Both paths map level through RewardLevelAdapter and leave it null when absent,
 * while a missing unlocked list becomes empty.
 */
package app.pickable.android.browser.network.adapters

import app.pickable.android.browser.models.RewardState
import app.pickable.android.browser.network.envelopes.BrowserEnvelope
import app.pickable.android.browser.network.envelopes.RewardEnvelope
import com.squareup.moshi.Moshi

object RewardStateAdapter {
    @JvmStatic
    fun fromJson(
        moshi: Moshi,
        json: String
    ): RewardState {
        // When Moshi returns null here, level stays null and unlocked is empty.
        val rewardEnvelope = moshi.adapter(RewardEnvelope::class.java).fromJson(json)

        return RewardState(
            level = rewardEnvelope?.level?.let { RewardLevelAdapter.fromEnvelope(it) },
            unlocked = rewardEnvelope?.unlockedRewards ?: emptyList()
        )
    }

    @JvmStatic
    fun fromEnvelope(
        browserEnvelope: BrowserEnvelope
    ): RewardState {
        return RewardState(
            level = browserEnvelope.level?.let { RewardLevelAdapter.fromEnvelope(it) },
            unlocked = browserEnvelope.unlockedRewards ?: emptyList()
        )
    }

}
