/*
 * Wraps an optional list of RewardEnvelope objects read from the JSON key rewards.
 */
package app.pickable.android.splashscreen.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RewardsEnvelope(
    @Json(name = "rewards") val rewards: List<RewardEnvelope>? = null
)
