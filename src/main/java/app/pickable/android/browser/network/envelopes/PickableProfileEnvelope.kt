/*
 * Holds one profile as the server sends it, with every field optional and defaulting to null so
 * that a missing key leaves it empty. The JSON key names differ from the property names, and
 * PickableProfileEnvelopeJsonAdapter maps between them.
 */
package app.pickable.android.browser.network.envelopes

import app.pickable.android.commons.network.envelopes.PictureUrlsEnvelope
import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PickableProfileEnvelope(

    @Json(name = "session_id") val sessionId: Int? = null,
    @Json(name = "session_end") val sessionEnd: String? = null,
    @Json(name = "photos_url") val photosUrl: PictureUrlsEnvelope? = null,
    @Json(name = "distance") val distance: Double? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "age") val age: Int? = null,
    @Json(name = "height") val height: Int? = null,
    @Json(name = "_self") val self: String? = null,
    @Json(name = "_next") val next: NavigationNextEnvelope? = null,
)
