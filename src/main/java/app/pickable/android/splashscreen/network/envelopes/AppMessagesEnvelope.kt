/*
 * Holds the app's message data read from JSON: report reasons and a map of picture rejection
 * reasons, both null unless present.
 */
package app.pickable.android.splashscreen.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AppMessagesEnvelope(
    @Json(name = "report_reasons")
    val reportReasons: ReportReasonEnvelope? = null,
    @Json(name = "reject_picture_reasons")
    val rejectPictureReasons: Map<String, String>? = null,
)
