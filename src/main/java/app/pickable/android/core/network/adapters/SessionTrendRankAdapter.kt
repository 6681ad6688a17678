/*
 * Converts SessionTrendRank to its tag string for JSON and back through
 * SessionTrendRank.sessionTrendRankFromTag; the reading method is declared to return a nullable
 * value.
 */
package app.pickable.android.core.network.adapters

import app.pickable.android.core.models.enums.SessionTrendRank
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Moshi adapter for {@link SessionTrendRank}.
 */
class SessionTrendRankAdapter {

    @ToJson
    fun toJson(sessionTrendRank: SessionTrendRank): String {
        return sessionTrendRank.tag
    }

    @FromJson
    fun fromJson(tag: String): SessionTrendRank? {
        return SessionTrendRank.sessionTrendRankFromTag(tag)
    }

}
