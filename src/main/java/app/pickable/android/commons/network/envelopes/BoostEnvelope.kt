/*
 * Holds one boost record read from JSON; every field is nullable and defaults to null when absent.
 */
package app.pickable.android.commons.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BoostEnvelope(
  @Json(name = "until") val until: String? = null,
  @Json(name = "type") val type: String? = null,
  @Json(name = "total") val total: Int? = null,
  @Json(name = "start") val start: String? = null
)
