/*
 * Holds a session's status and figures; a default instance is offline, with trend SAME and no
 * boost.
 */
package app.pickable.android.core.models

import app.pickable.android.core.models.enums.SessionStatus
import app.pickable.android.core.models.enums.SessionTrendRank

data class Session(
    val status: SessionStatus = SessionStatus.OFFLINE,
    val womenAround: Int = -1,
    val views: Int = -1,
    val rank: Int = -1,
    val menAround: Int = -1,
    val chatRequestsReceived: Int = -1,
    val started: String? = null,
    val ends: String? = null,
    val trend: SessionTrendRank = SessionTrendRank.SAME,
    val boost: Boost? = null
)
