/*
 * Holds the raw session-stop response: the nested session, the _self link and the _next navigation
 * block. Each is nullable and is null when its key is absent.
 */
package app.pickable.android.profile.network.envelopes

import app.pickable.android.commons.network.envelopes.SessionEnvelope
import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionStopEnvelope(
    @Json(name = "session") val session: SessionEnvelope? = null,
    @Json(name = "_self") val self: String? = null,
    @Json(name = "_next") val next: NavigationNextEnvelope? = null
)
