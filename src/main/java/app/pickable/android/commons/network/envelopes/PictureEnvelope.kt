/*
 * Pairs the "photos_url" object, read as PictureUrlsEnvelope, with a "photo_id" string; both
 * default to null.
 */
package app.pickable.android.commons.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PictureEnvelope(
  @Json(name = "photos_url") val photosUrl: PictureUrlsEnvelope? = null,
  @Json(name = "photo_id") val photoId: String? = null
)
