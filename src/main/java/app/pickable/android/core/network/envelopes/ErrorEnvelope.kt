package app.pickable.android.core.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Error body sent by the server with a non-2xx response.
 */
@JsonClass(generateAdapter = true)
data class ErrorEnvelope(
  @Json(name = "error") val error: String? = null,
  @Json(name = "code") val code: Int = 0
)
