/*
 * Moshi-mapped transition of a navigation response: verb, url, name and accept, each null when the
 * JSON lacks it.
 */
package app.pickable.android.core.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HttpTransitionEnvelope(
  @Json(name = "verb") val verb: String? = null,
  @Json(name = "url") val url: String? = null,
  @Json(name = "name") val name: String? = null,
  @Json(name = "accept") val accept: String? = null
)
