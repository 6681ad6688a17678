/*
 * Turns a session-retrieve JSON body into a Session paired with a NavigationState built from the
 * envelope's self and next links. SessionAdapter decodes the session and NavigationNextAdapter
 * decodes the next link. Each missing piece falls back to a default-constructed Session or
 * NavigationNext, so a pair is returned even for a null body.
 */
package app.pickable.android.dashboard.network.adapters

import android.net.Uri
import app.pickable.android.commons.network.adapters.SessionAdapter
import app.pickable.android.core.models.Session
import app.pickable.android.core.models.states.NavigationNext
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.adapters.NavigationNextAdapter
import app.pickable.android.dashboard.network.envelopes.SessionRetrieveEnvelope
import com.squareup.moshi.Moshi
import java.io.IOException

object SessionRetrieveAdapter {

    @JvmStatic
    @Throws(IOException::class)
    fun fromJson(moshi: Moshi, json: String): Pair<Session, NavigationState> {
        val envelope = moshi.adapter(SessionRetrieveEnvelope::class.java).fromJson(json)

        val session = envelope?.session?.run {
            // Inside run, this is the nested session envelope, while the status is taken from the
            // outer envelope, not from the session object.
            SessionAdapter.fromJson(sessionEnvelope = this, status = envelope.status)
        } ?: Session()

        val self = Uri.parse(envelope?.self ?: "")

        val next = envelope?.next?.run {
            NavigationNextAdapter.fromJson(navigationNextEnvelope = this)
        } ?: NavigationNext()

        val navigationState = NavigationState(
            uri = self,
            next = next
        )

        return Pair(session, navigationState)
    }
}
