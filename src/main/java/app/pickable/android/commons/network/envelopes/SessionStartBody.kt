/*
 * Request body that always sends a required integer under the JSON key visibility.
 */
package app.pickable.android.commons.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionStartBody(
    @Json(name = "visibility") val visibility: Int,
)
