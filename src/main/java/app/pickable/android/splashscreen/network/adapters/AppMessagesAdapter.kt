/*
 * Turns the messages JSON into a Messages model. Moshi reads the body into an envelope, and each
 * missing part becomes an empty map or a default ReportReason, so absent sections come out empty
 * instead of null.
 */
package app.pickable.android.splashscreen.network.adapters

import app.pickable.android.core.models.Messages
import app.pickable.android.core.models.ReportReason
import app.pickable.android.splashscreen.network.envelopes.AppMessagesEnvelope
import app.pickable.android.splashscreen.network.envelopes.ReportReasonEnvelope

import com.squareup.moshi.Moshi

import java.util.LinkedHashMap

import kotlin.jvm.JvmStatic

object AppMessagesAdapter {

    /**
     * Adapts a JSON string into a Messages object
     *
     * @param json JSON string
     * @return Messages object
     */
    @JvmStatic
    fun fromJson(moshi: Moshi, json: String): Messages {
        val envelope = moshi.adapter(AppMessagesEnvelope::class.java).fromJson(json)
        // fromJson may yield null, for example for a literal JSON null, so a missing envelope or a
        // missing report section falls back to ReportReason().
        val reportReason = envelope?.reportReasons?.let { parserReportReason(it) } ?: ReportReason()

        val rejectPictureReasons = envelope?.rejectPictureReasons?.let { LinkedHashMap(it) }
                ?: hashMapOf()
        return Messages(reportReason, rejectPictureReasons)
    }

    /**
     * Parser report reason map to --REPORT REASON--
     * @param reportReasonEnvelope from API
     * @return  ReportReason parsed
     */
    private fun parserReportReason(reportReasonEnvelope: ReportReasonEnvelope): ReportReason {
        // Each of the three categories is copied on its own; for example, a body with only chat
        // reasons gives empty browser and chatRequest maps.
        val browser = reportReasonEnvelope.browser?.let { LinkedHashMap(it) } ?: hashMapOf()
        val chatRequest = reportReasonEnvelope.chatRequest?.let { LinkedHashMap(it) }
                ?: hashMapOf()
        val chat = reportReasonEnvelope.chat?.let { LinkedHashMap(it) } ?: hashMapOf()

        return ReportReason(browser = browser, chatRequest = chatRequest, chat = chat)
    }
}
