/*
 * Moshi model for the unread chat-request count response. A missing "count" key leaves count at 0.
 */
package app.pickable.android.dashboard.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatRequestUnReadCountEnvelope(
    @Json(name = "count")
    val count: Int = 0
)
