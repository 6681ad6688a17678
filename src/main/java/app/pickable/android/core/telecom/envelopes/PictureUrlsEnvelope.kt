package app.pickable.android.core.telecom.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Picture urls of a chat member, read from the channel's meta data.
 */
@JsonClass(generateAdapter = true)
data class PictureUrlsEnvelope(
  @Json(name = "id") val id: String? = null,
  @Json(name = "original") val original: String? = null,
  @Json(name = "large") val large: String? = null,
  @Json(name = "thumb") val thumb: String? = null
)
