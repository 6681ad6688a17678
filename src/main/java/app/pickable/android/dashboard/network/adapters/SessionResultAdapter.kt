/*
 * Decodes a session summary JSON into a SessionResult through SessionResultEnvelope. Each of
 * views, highest position and chat requests falls back to 0 on its own when the envelope or that
 * field is null, so a null body yields a result of all zeros.
 */
package app.pickable.android.dashboard.network.adapters

import app.pickable.android.dashboard.models.SessionResult
import app.pickable.android.dashboard.network.envelopes.SessionResultEnvelope
import com.squareup.moshi.Moshi
import java.io.IOException

object SessionResultAdapter {

    @JvmStatic
    @Throws(IOException::class)
    fun fromJson(moshi: Moshi, json: String): SessionResult {
        val envelope = moshi.adapter(SessionResultEnvelope::class.java).fromJson(json)
        // The safe call is needed because Moshi's fromJson returns null for a JSON null literal.
        val views = envelope?.views ?: 0
        val position = envelope?.highestPosition ?: 0
        val chatRequests = envelope?.chatRequests ?: 0
        return SessionResult(
            views = views,
            highestPosition = position,
            chatRequests = chatRequests
        )
    }
}
