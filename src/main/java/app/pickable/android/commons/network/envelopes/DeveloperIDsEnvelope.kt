/*
 * Wraps the "user_ids" JSON array; users defaults to an empty list.
 */
package app.pickable.android.commons.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeveloperIDsEnvelope(
  @Json(name = "user_ids") val users: List<String>? = listOf()
)
