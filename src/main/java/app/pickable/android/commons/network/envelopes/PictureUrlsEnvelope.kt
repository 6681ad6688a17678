/*
 * Holds the set of URLs for one picture plus an id and transformation string, as parsed from JSON;
 * each field is nullable and stays null when its key is absent.
 */
package app.pickable.android.commons.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PictureUrlsEnvelope(

    @Json(name = "id")
    val id: String? = null,

    @Json(name = "original")
    val original: String? = null,

    @Json(name = "large")
    val large: String? = null,

    @Json(name = "thumb")
    val thumb: String? = null,

    @Json(name = "transformation")
    val transformation: String? = null,
)
