/*
 * Reward data with an optional level and an optional list of unlocked rewards, each null when its
 * key is absent.
 */
package app.pickable.android.browser.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RewardEnvelope(
    @Json(name = "level") val level: RewardLevelEnvelope? = null,
    @Json(name = "unlocked_rewards") val unlockedRewards: List<String>? = null,
)
