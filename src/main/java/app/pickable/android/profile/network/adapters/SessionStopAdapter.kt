/*
 * Turns the JSON body of a session-stop response into a Session paired with the NavigationState
 * that follows it. Moshi first decodes a SessionStopEnvelope, then SessionAdapter and
 * NavigationNextAdapter map its parts. Any part that is missing becomes a default object, so
 * neither element of the returned Pair is null.
 */
package app.pickable.android.profile.network.adapters

import android.net.Uri
import app.pickable.android.commons.network.adapters.SessionAdapter
import app.pickable.android.core.models.Session
import app.pickable.android.core.models.enums.SessionStatus
import app.pickable.android.core.models.states.NavigationNext
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.adapters.NavigationNextAdapter
import app.pickable.android.profile.network.envelopes.SessionStopEnvelope
import com.squareup.moshi.Moshi
import java.io.IOException
import kotlin.Pair

object SessionStopAdapter {

    @JvmStatic
    @Throws(IOException::class)
    fun fromJson(moshi: Moshi, json: String): Pair<Session, NavigationState> {
        // Moshi throws on malformed JSON and returns null for a JSON null body, which the safe
        // calls below absorb.
        val envelope = moshi.adapter(SessionStopEnvelope::class.java).fromJson(json)
        val session = envelope?.session?.let {
            // The OFFLINE tag is passed for every session parsed here.
            SessionAdapter.fromJson(it, SessionStatus.OFFLINE.tag)
        } ?: Session()

        return Pair(
            session, NavigationState(
                uri = envelope?.self?.let { Uri.parse(it) } ?: Uri.parse(""),
                next = envelope?.next?.let { NavigationNextAdapter.fromJson(it) } ?: NavigationNext()
            )
        )
    }

}
