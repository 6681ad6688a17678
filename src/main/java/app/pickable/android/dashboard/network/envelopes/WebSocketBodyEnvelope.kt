/*
 * Holds an optional status string, an optional SessionEnvelope and an optional pending chat
 * request count, each read from its snake_case JSON key and null when missing.
 */
package app.pickable.android.dashboard.network.envelopes

import app.pickable.android.commons.network.envelopes.SessionEnvelope
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebSocketBodyEnvelope(
    @Json(name = "status") val status: String? = null,
    @Json(name = "session") val session: SessionEnvelope? = null,
    @Json(name = "pending_chat_requests_count") val pendingChatRequestsCount: Int? = null
)
