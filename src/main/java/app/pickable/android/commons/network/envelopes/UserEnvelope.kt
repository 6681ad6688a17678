/*
 * Models a user record read from JSON with Moshi, holding profile details, picture URLs, a
 * longitude and latitude pair, and the `_self` and `_next` link fields.
 */
package app.pickable.android.commons.network.envelopes

import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All thirteen fields are nullable with null defaults, so a payload missing any key still parses
 * and callers must check each value before use.
 */
@JsonClass(generateAdapter = true)
data class UserEnvelope(
    @Json(name = "id") val id: String? = null,
    @Json(name = "photos_url") val photosUrl: PictureUrlsEnvelope? = null,
    @Json(name = "photo_id") val photoId: String? = null,
    @Json(name = "interested_in") val interestedIn: String? = null,
    @Json(name = "gender") val gender: String? = null,
    @Json(name = "longitude") val longitude: Double? = null,
    @Json(name = "latitude") val latitude: Double? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "age") val age: Int? = null,
    @Json(name = "height") val height: Int? = null,
    @Json(name = "phone") val phone: String? = null,
    @Json(name = "_self") val self: String? = null,
    @Json(name = "_next") val next: NavigationNextEnvelope? = null
)
