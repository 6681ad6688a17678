/*
 * A session's views, highest position and chat requests, each zero by default.
 */
package app.pickable.android.dashboard.models

data class SessionResult(
        val views: Int = 0,
        val highestPosition: Int = 0,
        val chatRequests: Int = 0,
        )
