/*
 * Holds an optional status string, a SessionEnvelope and the values of the underscore-prefixed
 * keys _self and _next, each mapped to a property and null when absent.
 */
package app.pickable.android.dashboard.network.envelopes

import app.pickable.android.commons.network.envelopes.SessionEnvelope
import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionRetrieveEnvelope(
    @Json(name = "status") val status: String? = null,
    @Json(name = "session") val session: SessionEnvelope? = null,
    @Json(name = "_self") val self: String? = null,
    @Json(name = "_next") val next: NavigationNextEnvelope? = null
)
