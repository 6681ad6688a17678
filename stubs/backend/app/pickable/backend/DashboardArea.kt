/*
 * Backend stand-in (see Backend.kt): the dashboard and its websocket. The dashboard screens, the
 * visibility session (start, state, result), the pending chat request count, the location and
 * picture updates of the dashboard, the reset of the navigation state (GET v1), and the websocket
 * `ws?token=` that pushes the live counts of the caller's session.
 */
package app.pickable.backend

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse

import java.time.Instant
import java.util.concurrent.TimeUnit

object DashboardArea : Area {
    const val OFFLINE = "pickable://dashboard/offline"
    const val ONLINE = "pickable://dashboard/online"
    const val SESSION_RESULT = "pickable://dashboard/session-result"
    const val NO_VALID_PICTURE = "pickable://dashboard/no-valid-picture"

    /** A boost of the running session: [total] times more visible from [start] to [until]. */
    class Boost(val start: Long, val until: Long, val total: Int)

    // The area's own data, by account id.
    private val sockets = HashMap<String, MutableList<WebSocket>>()
    private val highestPositions = HashMap<String, Int>()
    private val rejectReasons = HashMap<String, String>()
    private val boosts = HashMap<String, Boost>()

    override fun install(backend: Backend) {
        listOf(sockets, highestPositions, rejectReasons, boosts).forEach { it.clear() }

        backend.screen(OFFLINE) { screen ->
            mapOf("_next" to backend.next(
                transitions = transitions(backend, "rank_start", "chat_requests_count", "update_location"),
                states = children(backend, screen.account, boosts = false)))
        }
        backend.screen(ONLINE) { screen ->
            mapOf("_next" to backend.next(
                transitions = transitions(backend, "get_session", "chat_requests_count", "update_location"),
                states = children(backend, screen.account, boosts = true)))
        }
        backend.screen(SESSION_RESULT) { screen ->
            mapOf("_next" to backend.next(
                transitions = transitions(backend, "get_results", "rank_start", "chat_requests_count", "update_location"),
                states = children(backend, screen.account, boosts = false)))
        }
        backend.screen(NO_VALID_PICTURE) {
            mapOf("_next" to backend.next(transitions = transitions(backend, "reject_reason", "upload_picture")))
        }

        // The reset: the state of the screen the caller is at now.
        backend.route("GET", "/v1") { call ->
            val account = call.user
            settle(account)
            backend.okState(account.home, account)
        }
        backend.route("POST", "/dashboard/session") { call -> backend.ok(startSession(backend, call.user)) }
        backend.route("GET", "/dashboard/session") { call ->
            val account = call.user
            settle(account)
            backend.ok(sessionState(backend, account))
        }
        backend.route("GET", "/dashboard/session/result") { call ->
            val account = call.user
            val session = account.session
            backend.ok(mapOf(
                "views" to (session?.views ?: 0),
                "highest_position" to (highestPositions[account.id] ?: 0),
                "chat_requests" to (session?.let { chatRequestsReceived(backend, account, it) } ?: 0)))
        }
        backend.route("GET", "/dashboard/chat-requests/count") { call ->
            backend.ok(mapOf("count" to pendingChatRequests(backend, call.user)))
        }
        backend.route("POST", "/dashboard/location") { call ->
            val account = call.user
            account.latitude = call.double("latitude") ?: throw ApiError(400, "No latitude")
            account.longitude = call.double("longitude") ?: throw ApiError(400, "No longitude")
            backend.ok(emptyMap<String, Any>())
        }
        backend.route("GET", "/dashboard/picture/reject-reason") { call ->
            backend.ok(mapOf("picture_reject_reason" to rejectReasons[call.user.id]))
        }
        backend.route("POST", "/dashboard/picture") { call ->
            val account = call.user
            val bytes = call.part("picture") ?: throw ApiError(400, "No picture")
            if (bytes.isEmpty()) throw ApiError(400, "The picture is empty")
            val picture = Picture(backend.store.nextId(), bytes.size)
            backend.store.pictures[picture.id] = picture
            backend.ok(mapOf(
                "photo_id" to picture.id,
                "photos_url" to photosUrl(picture.id),
                "_self" to account.home,
                "_next" to backend.next(transitions = transitions(backend, "update_user"))))
        }
        backend.route("PATCH", "/dashboard/user") { call ->
            val account = call.user
            val pictureId = call.string("photo_id")
            if (pictureId != null && pictureId !in backend.store.pictures) throw ApiError(400, "Unknown picture")
            call.string("gender")?.let { account.gender = it }
            call.int("age")?.let { account.age = it }
            call.int("height")?.let { account.height = it }
            call.double("latitude")?.let { account.latitude = it }
            call.double("longitude")?.let { account.longitude = it }
            call.string("description")?.let { account.description = it }
            if (pictureId != null) {
                account.pictureId = pictureId
                if (rejectReasons.remove(account.id) != null) account.home = OFFLINE
            }
            backend.ok(user(account) + backend.state(account.home, account))
        }
        backend.route("GET", "/ws") { call ->
            val account = call.query("token")?.let { backend.store.byToken(it) } ?: throw ApiError(401, "Not logged in")
            MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) = synchronized(backend.store) {
                    sockets.getOrPut(account.id) { ArrayList() }.add(webSocket)
                    webSocket.send(liveCounts(backend, account))
                    Unit
                }

                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    webSocket.close(code, null)
                }

                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = forget(webSocket)

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = forget(webSocket)

                private fun forget(webSocket: WebSocket) = synchronized(backend.store) {
                    sockets[account.id]?.remove(webSocket)
                    Unit
                }
            })
        }
    }

    /**
     * Starts a visibility session for [account] (`rank_start`) and answers with the session and
     * the online dashboard's state. Refused while the picture is not valid or a session runs.
     */
    fun startSession(backend: Backend, account: Account): Json {
        if (account.home == NO_VALID_PICTURE) throw ApiError(403, "The picture is not valid")
        if (account.session?.isOnline == true) throw ApiError(403, "A session is already running")
        OnboardingArea.startSession(backend.store, account, OnboardingArea.SESSION_MINUTES)
        boosts.remove(account.id)
        account.home = ONLINE
        sessionChanged(backend)
        return sessionState(backend, account)
    }

    /**
     * Something changed the sessions (a view, a chat request, a session that starts): pushes the
     * live counts to every open websocket.
     */
    fun sessionChanged(backend: Backend) = synchronized(backend.store) {
        for ((id, open) in sockets) {
            val account = backend.store.byId(id) ?: continue
            val message = liveCounts(backend, account)
            open.forEach { it.send(message) }
        }
    }

    /** Boosts the running session of [account] [total] times for [minutes]. */
    fun boost(backend: Backend, account: Account, total: Int, minutes: Long) {
        val now = System.currentTimeMillis()
        synchronized(backend.store) { boosts[account.id] = Boost(now, now + TimeUnit.MINUTES.toMillis(minutes), total) }
        sessionChanged(backend)
    }

    /** Refuses the picture of [account] for [reason] (a `reject_picture_reasons` id): its next start is the no-valid-picture screen. */
    fun rejectPicture(backend: Backend, account: Account, reason: String) = synchronized(backend.store) {
        rejectReasons[account.id] = reason
        account.home = NO_VALID_PICTURE
    }

    /** Once a session is over, the dashboard shows its result. */
    private fun settle(account: Account) {
        if (account.home == ONLINE && account.session?.isOnline != true) {
            account.home = if (account.session != null) SESSION_RESULT else OFFLINE
        }
    }

    private fun sessionState(backend: Backend, account: Account): Json =
        backend.state(account.home, account) + status(backend, account)

    private fun liveCounts(backend: Backend, account: Account): String =
        backend.moshi.adapter(Any::class.java).toJson(mapOf("body" to status(backend, account) +
            ("pending_chat_requests_count" to pendingChatRequests(backend, account))))

    /** `status` and `session` of the account's session, its counts brought up to date. */
    private fun status(backend: Backend, account: Account): Json {
        val session = account.session ?: return mapOf("status" to "offline")
        val online = backend.store.accounts.filter { it.session?.isOnline == true }
        val before = session.rank
        session.rank = rank(backend.store, account, session)
        session.menAround = online.count { it !== account && it.gender == "m" }
        session.womenAround = online.count { it !== account && it.gender == "f" }
        session.chatRequests = chatRequestsReceived(backend, account, session)
        if (session.isOnline) highestPositions[account.id] = minOf(session.rank, highestPositions[account.id] ?: session.rank)
        val sessionJson = mutableMapOf<String, Any?>(
            "women_around" to session.womenAround, "men_around" to session.menAround,
            "views" to session.views, "rank" to session.rank, "chat_requests" to session.chatRequests,
            "started" to date(session.started), "ends" to date(session.ends),
            "trend" to when {
                session.rank < before -> "up"
                session.rank > before -> "down"
                else -> "same"
            })
        boosts[account.id]?.takeIf { it.until > System.currentTimeMillis() }?.let {
            sessionJson["boosts"] = mapOf("summary" to mapOf(
                "start" to date(it.start), "until" to date(it.until), "type" to "share_link", "total" to it.total))
        }
        return mapOf("status" to if (session.isOnline) "online" else "offline", "session" to sessionJson)
    }

    /** The session of [account] starts: its rank now is its highest position so far. */
    fun ranked(store: Store, account: Account) = synchronized(store) {
        val session = requireNotNull(account.session)
        session.rank = rank(store, account, session)
        highestPositions[account.id] = session.rank
    }

    /** Ranked among the pickable users of the same gender: more views first, then the earlier start. */
    private fun rank(store: Store, account: Account, session: Session): Int =
        1 + store.accounts.count { other ->
            other !== account && other.gender == account.gender && other.session?.takeIf { it.isOnline }?.let {
                it.views > session.views || (it.views == session.views && it.started < session.started)
            } == true
        }

    private fun chatRequestsReceived(backend: Backend, account: Account, session: Session) =
        backend.store.chatRequests.count { it.to === account && it.created in session.started..session.ends }

    private fun pendingChatRequests(backend: Backend, account: Account) =
        backend.store.chatRequests.count { it.to === account && it.status == "pending" }

    private fun children(backend: Backend, account: Account?, boosts: Boolean): List<Json> =
        listOfNotNull(
            backend.child("chat", "pickable://chat/all", account),
            backend.child("profile", "pickable://user/profile", account),
            if (boosts) backend.child("boosts", "pickable://boost/share_link", account) else null)

    private fun user(account: Account): Json = mapOf(
        "id" to account.id, "gender" to account.gender, "age" to account.age, "height" to account.height,
        "latitude" to account.latitude, "longitude" to account.longitude, "description" to account.description,
        "phone" to account.phone, "photo_id" to account.pictureId,
        "photos_url" to account.pictureId?.let { photosUrl(it) })

    private fun photosUrl(id: String): Json {
        val base = "https://static-prod.service.example/pictures/$id"
        return mapOf("id" to id, "original" to "$base/original.jpg", "large" to "$base/large.jpg", "thumb" to "$base/thumb.jpg")
    }

    private fun date(millis: Long) = Instant.ofEpochMilli(millis).toString()

    private val TRANSITIONS = mapOf(
        "rank_start" to ("POST" to "/dashboard/session"),
        "get_session" to ("GET" to "/dashboard/session"),
        "get_results" to ("GET" to "/dashboard/session/result"),
        "chat_requests_count" to ("GET" to "/dashboard/chat-requests/count"),
        "update_location" to ("POST" to "/dashboard/location"),
        "reject_reason" to ("GET" to "/dashboard/picture/reject-reason"),
        "upload_picture" to ("POST" to "/dashboard/picture"),
        "update_user" to ("PATCH" to "/dashboard/user"))

    private fun transitions(backend: Backend, vararg names: String): List<Json> = names.map { name ->
        TRANSITIONS.getValue(name).let { (verb, path) -> backend.transition(name, verb, path) }
    }
}
