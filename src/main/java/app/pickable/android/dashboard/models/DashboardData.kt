/*
 * Session plus an unread chat request count, which defaults to zero.
 */
package app.pickable.android.dashboard.models

import app.pickable.android.core.models.Session

data class DashboardData(
        val session: Session = Session(),
        val unreadChatRequestCount: Int = 0
)
