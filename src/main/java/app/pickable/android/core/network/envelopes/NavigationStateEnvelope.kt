/*
 * Moshi-mapped navigation state with uri and name; its optional _next holds further states, so
 * states nest.
 */
package app.pickable.android.core.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NavigationStateEnvelope(
  @Json(name = "uri") val uri: String? = null,
  @Json(name = "name") val name: String? = null,
  @Json(name = "_next") val next: NavigationNextEnvelope? = null
)
