/*
 * Holds three optional string-to-string maps read from the JSON keys browser, chat_request and
 * chat; each one is null when its key is absent.
 */
package app.pickable.android.splashscreen.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportReasonEnvelope(
    @Json(name = "browser") val browser: Map<String, String>? = null,
    @Json(name = "chat_request") val chatRequest: Map<String, String>? = null,
    @Json(name = "chat") val chat: Map<String, String>? = null
)
