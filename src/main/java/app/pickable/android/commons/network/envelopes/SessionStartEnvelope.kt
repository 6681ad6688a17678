/*
 * Combines a status string, a nested SessionEnvelope and the _self and _next navigation fields
 * into one JSON envelope, each nullable and null when absent.
 */
package app.pickable.android.commons.network.envelopes

import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionStartEnvelope(
    @Json(name = "status") val status: String? = null,
    @Json(name = "session") val session: SessionEnvelope? = null,
    @Json(name = "_self") val self: String? = null,
    @Json(name = "_next") val next: NavigationNextEnvelope? = null,
)
