/*
 * Holds a subset of the user fields under the same JSON keys as UserEnvelope, without id,
 * photos_url, interested_in, _self and _next.
 */
package app.pickable.android.commons.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Whether null fields are written as JSON null or left out depends on the Moshi adapter's
 * serializeNulls setting.
 */
@JsonClass(generateAdapter = true)
data class UserEnvelopeBody(
    @Json(name = "gender") val gender: String? = null,
    @Json(name = "age") val age: Int? = null,
    @Json(name = "height") val height: Int? = null,
    @Json(name = "latitude") val latitude: Double? = null,
    @Json(name = "longitude") val longitude: Double? = null,
    @Json(name = "photo_id") val photoId: String? = null,
    @Json(name = "phone") val phone: String? = null,
    @Json(name = "description") val description: String? = null,
)
