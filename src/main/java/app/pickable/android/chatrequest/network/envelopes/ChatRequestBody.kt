/*
 * JSON body carrying the session id, an optional photo id and the auto-flow flag.
 */
package app.pickable.android.chatrequest.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi looks up the companion ChatRequestBodyJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class ChatRequestBody(
    @Json(name = "session_id") val sessionId: Int,
    @Json(name = "photo_id") val pictureId: String? = null,
    @Json(name = "autoflow") val isAutoFlowEnable: Boolean = false,
)
