/*
 * Wraps a page of chat requests together with _self and _next navigation fields. All three fields
 * default to null, so a missing chat_requests key leaves the list null rather than empty.
 */
package app.pickable.android.chat.network.envelopes

import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatRequestListEnvelope(

    @Json(name = "chat_requests")
    val chatRequests: List<ChatRequestEnvelope>? = null,

    @Json(name = "_self")
    val self: String? = null,

    @Json(name = "_next")
    val next: NavigationNextEnvelope? = null
)
