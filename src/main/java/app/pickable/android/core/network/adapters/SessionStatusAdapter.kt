/*
 * Writes SessionStatus as its tag string and reads it back through
 * SessionStatus.sessionStatusFromTag, whose result is declared nullable.
 */
package app.pickable.android.core.network.adapters

import app.pickable.android.core.models.enums.SessionStatus
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Moshi adapter for {@link SessionStatus}.
 */
class SessionStatusAdapter {

    @ToJson
    fun toJson(sessionStatus: SessionStatus): String {
        return sessionStatus.tag
    }

    @FromJson
    fun fromJson(tag: String): SessionStatus? {
        return SessionStatus.sessionStatusFromTag(tag)
    }

}
