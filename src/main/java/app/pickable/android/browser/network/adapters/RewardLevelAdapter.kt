/*
 * Copies a reward level envelope into a RewardLevel, using an empty id when rewardId is missing
 * and 0 when progress is missing.
 */
package app.pickable.android.browser.network.adapters

import app.pickable.android.browser.models.RewardLevel
import app.pickable.android.browser.network.envelopes.RewardLevelEnvelope

object RewardLevelAdapter {

    @JvmStatic
    fun fromEnvelope(rewardLevelEnvelope: RewardLevelEnvelope): RewardLevel {
        return RewardLevel(
            currentRewardId = rewardLevelEnvelope.rewardId ?: "",
            progress = rewardLevelEnvelope.progress ?: 0
        )
    }

}
