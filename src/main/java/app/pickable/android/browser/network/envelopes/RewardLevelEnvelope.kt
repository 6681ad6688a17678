/*
 * Progress toward one reward, with an id string and an integer progress, both null when their keys
 * are absent.
 */
package app.pickable.android.browser.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RewardLevelEnvelope(
    @Json(name = "reward_id") val rewardId: String? = null,
    @Json(name = "progress") val progress: Int? = null,
)
