/*
 * Maps a JSON object with _self and _next keys onto two nullable properties, which stay null when
 * their keys are absent.
 */
package app.pickable.android.splashscreen.network.envelopes

import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeeplinkChildEnvelope(
    @Json(name = "_self")
    val self: String? = null,
    @Json(name = "_next")
    val next: NavigationNextEnvelope? = null
)
