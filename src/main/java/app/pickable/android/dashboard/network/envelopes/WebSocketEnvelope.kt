package app.pickable.android.dashboard.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * WebSocket message envelope wrapping an optional [WebSocketBodyEnvelope].
 */
@JsonClass(generateAdapter = true)
data class WebSocketEnvelope(
    @Json(name = "body") val body: WebSocketBodyEnvelope? = null
)
