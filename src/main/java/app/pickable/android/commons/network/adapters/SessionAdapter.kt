package app.pickable.android.commons.network.adapters

import app.pickable.android.commons.network.envelopes.SessionEnvelope
import app.pickable.android.core.models.Session
import app.pickable.android.core.models.enums.SessionStatus
import app.pickable.android.core.models.enums.SessionTrendRank

object SessionAdapter {
    @JvmStatic
    fun fromJson(sessionEnvelope: SessionEnvelope, status: String?): Session {

        // method with two arguments to correctly parse session and session/start requests
        val sessionStatus = status?.let { SessionStatus.sessionStatusFromTag(it) } ?: SessionStatus.OFFLINE
        // Missing counts become -1, which stays distinct from a real zero. trend always starts
        // at SAME, and boost is null when boosts is absent.
        val session = Session(
                status = sessionStatus,
                menAround = sessionEnvelope.menAround ?: -1,
                views = sessionEnvelope.views ?: -1,
                rank = sessionEnvelope.rank ?: -1,
                womenAround = sessionEnvelope.womenAround ?: -1,
                chatRequestsReceived = sessionEnvelope.chatRequests ?: -1,
                started = sessionEnvelope.started,
                ends = sessionEnvelope.ends,
                trend = SessionTrendRank.SAME,
                boost = sessionEnvelope.boosts?.let { BoostAdapter.fromJson(it) }
        )

        return session
    }
}
