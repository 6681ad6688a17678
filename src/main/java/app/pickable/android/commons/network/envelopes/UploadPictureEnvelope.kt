/*
 * Moshi's generated adapter maps each @Json key onto these nullable fields, so any key missing
 * from the JSON leaves its field null.
 */
package app.pickable.android.commons.network.envelopes

import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadPictureEnvelope(
    @Json(name = "photo_id") val photoId: String? = null,
    @Json(name = "photos_url") val photosUrl: PictureUrlsEnvelope? = null,
    @Json(name = "_self") val self: String? = null,
    @Json(name = "_next") val next: NavigationNextEnvelope? = null
)
