/*
 * Maps a JSON object with keys _self, _next and _deeplink onto three nullable properties, each
 * left null when its key is missing from the input.
 */
package app.pickable.android.splashscreen.network.envelopes

import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeeplinkChatRequestEnvelope(
    @Json(name = "_self")
    val self: String? = null,
    @Json(name = "_next")
    val next: NavigationNextEnvelope? = null,
    @Json(name = "_deeplink")
    val deeplink: DeeplinkChatRequestChildEnvelope? = null
)
