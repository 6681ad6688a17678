/*
 * Moshi model for chat metadata. photos_url and distance are required and non-null, while
 * free_boost is optional and defaults to null.
 */
package app.pickable.android.chat.network.envelopes

import app.pickable.android.commons.network.envelopes.PictureUrlsEnvelope
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatMetaDataEnvelope (

    @Json(name = "photos_url")
    val photosUrl: PictureUrlsEnvelope,

    @Json(name = "distance")
    val distance: Double,

    @Json(name = "free_boost")
    val freeBoost: Boolean? = null

)
