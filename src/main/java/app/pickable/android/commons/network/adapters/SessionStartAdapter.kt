/*
 * Handles the session-start exchange: fromJson decodes the server reply into a Session plus its
 * navigation state, and toJson wraps a visibility duration in minutes into the request body. The
 * session is built by SessionAdapter with the envelope's top-level status.
 */
package app.pickable.android.commons.network.adapters

import android.net.Uri

import app.pickable.android.commons.network.envelopes.SessionStartBody
import app.pickable.android.commons.network.envelopes.SessionStartEnvelope
import app.pickable.android.core.models.Session
import app.pickable.android.core.models.states.NavigationNext
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.adapters.NavigationNextAdapter

import com.squareup.moshi.Moshi

import java.io.IOException

object SessionStartAdapter {

    @JvmStatic
    @Throws(IOException::class)
    fun fromJson(moshi: Moshi, json: String): Pair<Session, NavigationState> {

        val sessionStartEnvelope = moshi.adapter(SessionStartEnvelope::class.java).fromJson(json)

        // Session
        val session =
                if (sessionStartEnvelope != null && sessionStartEnvelope.session != null)
                    // Both the envelope and its session block must be present; otherwise a default
                    // Session is returned and the status is ignored.
                    SessionAdapter.fromJson(sessionStartEnvelope.session, sessionStartEnvelope.status)
                else Session()

        // Navigation
        val selfUri = sessionStartEnvelope?.self?.let { Uri.parse(it) } ?: Uri.parse("")
        val nextNavigation = sessionStartEnvelope?.next?.let { NavigationNextAdapter.fromJson(it) } ?: NavigationNext()
        val navigationState = NavigationState(uri = selfUri, next = nextNavigation)

        return Pair(session, navigationState)
    }

    @JvmStatic
    fun toJson(visibilityInMin: Int): SessionStartBody = SessionStartBody(
            visibility = visibilityInMin)

}
