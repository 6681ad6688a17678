/*
 * Maps a JSON object with _self, _next and _deeplink onto nullable properties, where _deeplink
 * nests a DeeplinkChildEnvelope; missing keys stay null.
 */
package app.pickable.android.splashscreen.network.envelopes

import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeeplinkEnvelope(
    @Json(name = "_self")
    val self: String? = null,
    @Json(name = "_next")
    val next: NavigationNextEnvelope? = null,
    @Json(name = "_deeplink")
    val deeplink: DeeplinkChildEnvelope? = null
)
