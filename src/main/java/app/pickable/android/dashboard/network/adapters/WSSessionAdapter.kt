/*
 * Maps one websocket message into DashboardData, which holds a Session built from the body's
 * session block and a pending chat-request count. Missing data never throws. Status falls back to
 * OFFLINE and trend to SAME, whether the tag is absent or unrecognised. Numeric session fields
 * become -1, started, ends and boosts stay null, and the pending count becomes 0. The body is
 * logged at debug level before mapping.
 */
package app.pickable.android.dashboard.network.adapters

import app.pickable.android.commons.network.adapters.BoostAdapter
import app.pickable.android.core.models.Session
import app.pickable.android.core.models.enums.SessionStatus
import app.pickable.android.core.models.enums.SessionTrendRank
import app.pickable.android.dashboard.models.DashboardData
import app.pickable.android.dashboard.network.envelopes.WebSocketEnvelope
import timber.log.Timber

object WSSessionAdapter {

    @JvmStatic
    fun fromJson(webSocketEnvelope: WebSocketEnvelope): DashboardData {

        Timber.d("webSocketEnvelope: ${webSocketEnvelope.body}")

        val body = webSocketEnvelope.body

        val statusTag = body?.status
        val status = if (statusTag != null) {
            SessionStatus.sessionStatusFromTag(statusTag) ?: SessionStatus.OFFLINE
        } else SessionStatus.OFFLINE
        // -1 marks an absent number, so it differs from a real zero. For example, a body with no
        // session block gives views = -1 and rank = -1.
        val womenAround = body?.session?.womenAround ?: -1
        val views = body?.session?.views ?: -1
        val rank = body?.session?.rank ?: -1
        val menAround = body?.session?.menAround ?: -1
        val chatRequests = body?.session?.chatRequests ?: -1
        val started = body?.session?.started
        val ends = body?.session?.ends
        val trendTag = body?.session?.trend
        val trend = if (trendTag != null) {
            SessionTrendRank.sessionTrendRankFromTag(trendTag) ?: SessionTrendRank.SAME
        } else SessionTrendRank.SAME
        val boosts = body?.session?.boosts
        // BoostAdapter runs only when a boosts block is present, otherwise the session carries no
        // boost model.
        val boostModel = if (boosts != null) BoostAdapter.fromJson(boostsEnvelope = boosts) else null

        // Arguments are positional, so their order must match Session's constructor parameters
        // exactly.
        val session = Session(
            status,
            womenAround,
            views,
            rank,
            menAround,
            chatRequests,
            started,
            ends,
            trend,
            boostModel
        )

        // Unlike the session counts, a missing pending count defaults to 0, not -1.
        val pendingChatRequestsCount = body?.pendingChatRequestsCount ?: 0

        return DashboardData(session = session,
            unreadChatRequestCount = pendingChatRequestsCount)
    }
}
