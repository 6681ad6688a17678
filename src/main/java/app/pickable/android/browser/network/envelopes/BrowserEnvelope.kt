/*
 * Describes the top-level browser response for Moshi. Each JSON key named in @Json maps to one
 * nullable property that defaults to null, so an absent key and a JSON null both read as null.
 */
package app.pickable.android.browser.network.envelopes

import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrowserEnvelope(
    @Json(name = "users")
    val users: List<PickableProfileEnvelope>? = null,

    @Json(name = "level") 
    val level: RewardLevelEnvelope? = null,

    @Json(name = "unlocked_rewards")
    val unlockedRewards: List<String>? = null,

    @Json(name = "_self")
    val self: String? = null,

    @Json(name = "_next")
    val next: NavigationNextEnvelope? = null
)
