/*
 * Latitude and longitude default to 0.0 rather than null, though either may still hold null.
 */
package app.pickable.android.commons.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationEnvelopeBody(
    @Json(name = "latitude") val latitude: Double? = 0.0,
    @Json(name = "longitude") val longitude: Double? = 0.0
)
