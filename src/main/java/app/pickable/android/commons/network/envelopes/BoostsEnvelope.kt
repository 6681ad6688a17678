/*
 * Groups a summary boost with a breakdown list of boosts; both stay null when absent.
 */
package app.pickable.android.commons.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BoostsEnvelope(
  @Json(name = "summary") val summary: BoostEnvelope? = null,
  @Json(name = "breakdown") val breakdown: List<BoostEnvelope>? = null
)
