package app.pickable.android.core.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The `_next` object of a response: child states and named transitions.
 */
@JsonClass(generateAdapter = true)
data class NavigationNextEnvelope(
  @Json(name = "state") val states: List<NavigationStateEnvelope>? = null,
  @Json(name = "transition") val transitions: List<HttpTransitionEnvelope>? = null
)
