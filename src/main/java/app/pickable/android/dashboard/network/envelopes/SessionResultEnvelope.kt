/*
 * Holds three optional session result counters, read from snake_case JSON keys; any key left out
 * stays null.
 */
package app.pickable.android.dashboard.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionResultEnvelope(
    @Json(name = "views") val views: Int? = null,
    @Json(name = "highest_position") val highestPosition: Int? = null,
    @Json(name = "chat_requests") val chatRequests: Int? = null
)
