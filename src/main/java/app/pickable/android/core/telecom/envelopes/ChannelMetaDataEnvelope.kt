package app.pickable.android.core.telecom.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Meta data the server stores on a chat channel for each member.
 */
@JsonClass(generateAdapter = true)
data class ChannelMetaDataEnvelope(
  @Json(name = "photos_url") val photosUrl: PictureUrlsEnvelope,
  @Json(name = "distance") val distance: Double,
  @Json(name = "free_boost") val freeBoost: Int? = null
)
