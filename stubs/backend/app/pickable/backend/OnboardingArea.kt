/*
 * Backend stand-in (see Backend.kt): the onboarding screens, and `rank_start` (POST /session/start),
 * which starts a visibility session. Other screens that start a session use the same route through
 * [OnboardingArea.rankStart], and [OnboardingArea.startSession] / [OnboardingArea.sessionJson] for
 * their own session answers.
 */
package app.pickable.backend

import java.net.URLEncoder
import java.time.Instant

object OnboardingArea : Area {
    /** The length of a session when the app asks for none (`visibility`, in minutes). */
    const val SESSION_MINUTES = 60

    private const val PROFILE_STATUS = "pickable://onboarding/profile-status"
    private const val BROWSING_STATUS = "pickable://onboarding/browsing-status"

    /** Where each status screen leads: the user's home once it is shown. */
    private val LEADS_TO = mapOf(PROFILE_STATUS to "pickable://browser", BROWSING_STATUS to DashboardArea.ONLINE)

    override fun install(backend: Backend) {
        // After a signup the user's profile goes live, then the user browses; after a login the
        // user follows the session on the dashboard.
        backend.screen("pickable://onboarding/welcome") {
            mapOf("_next" to backend.next(transitions = listOf(rankStart(backend, PROFILE_STATUS))))
        }
        backend.screen("pickable://onboarding/welcome-back") {
            mapOf("_next" to backend.next(transitions = listOf(rankStart(backend, BROWSING_STATUS))))
        }
        backend.screen(PROFILE_STATUS) { screen ->
            mapOf("_next" to backend.next(states = listOf(backend.child("browser", LEADS_TO.getValue(PROFILE_STATUS), screen.account))))
        }
        backend.screen(BROWSING_STATUS) { screen ->
            mapOf("_next" to backend.next(states = listOf(backend.child("dashboard", LEADS_TO.getValue(BROWSING_STATUS), screen.account))))
        }

        // Starts a session and answers with it and the state of the screen named by `next`; the
        // user's home is where that screen leads.
        backend.route("POST", "/session/start") { call ->
            val account = call.user
            val next = call.query("next") ?: "pickable://dashboard/online"
            val session = startSession(backend.store, account, call.int("visibility") ?: SESSION_MINUTES)
            account.home = LEADS_TO[next] ?: next
            backend.ok(backend.state(next, account) + mapOf("status" to "online", "session" to sessionJson(session)))
        }
    }

    /** The `rank_start` transition of a screen: starts a session, then leads to screen [next]. */
    fun rankStart(backend: Backend, next: String): Json =
        backend.transition("rank_start", "POST", "/session/start?next=" + URLEncoder.encode(next, "UTF-8"))

    /**
     * Starts a session of [minutes] for [account] from now, in place of any earlier one, with the
     * people of each gender around it (every other account that has a location), and returns it.
     * Its rank at the start is its first highest position.
     */
    fun startSession(store: Store, account: Account, minutes: Int): Session {
        val now = System.currentTimeMillis()
        val others = store.accounts.filter { it !== account && it.latitude != null }
        return Session(now, now + minutes * 60_000L).apply {
            menAround = others.count { it.gender == "m" }
            womenAround = others.count { it.gender == "f" }
            account.session = this
            DashboardArea.ranked(store, account)
        }
    }

    /** [session] in the wire form of the app's `SessionEnvelope` (times in ISO 8601, UTC). */
    fun sessionJson(session: Session): Json = mapOf(
        "started" to Instant.ofEpochMilli(session.started).toString(),
        "ends" to Instant.ofEpochMilli(session.ends).toString(),
        "views" to session.views,
        "rank" to session.rank,
        "men_around" to session.menAround,
        "women_around" to session.womenAround,
        "chat_requests" to session.chatRequests
    )
}
