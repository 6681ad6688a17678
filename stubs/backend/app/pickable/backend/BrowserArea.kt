/*
 * Backend stand-in (see Backend.kt): the profile browser. It ships a few other users (accounts
 * with a picture, an age, a height, a place and an open session) and serves pages of the
 * profiles around the user, like (the automatic chat request), pass, report, the rewards of the
 * likes, the location and the reset call.
 */
package app.pickable.backend

import java.time.Instant
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object BrowserArea : Area {
    const val PAGE_SIZE = 3

    /** Rewards (ids of the rewards file) and the number of likes that unlocks each. */
    private val LEVELS = listOf("level_1" to 5, "level_2" to 20, "level_3" to 50)

    private class Seed(val gender: String, val age: Int, val height: Int, val description: String, val latitude: Double, val longitude: Double)

    /** The other users the stand-in ships, around Paris. */
    private val SEEDS = listOf(
        Seed("f", 27, 168, "Coffee, climbing and old films", 48.857, 2.352),
        Seed("f", 31, 172, "", 48.861, 2.338),
        Seed("f", 24, 160, "Looking for someone to share concerts with", 48.872, 2.364),
        Seed("f", 35, 175, "Architect, dog person", 48.838, 2.318),
        Seed("f", 29, 165, "Let's talk about books", 48.902, 2.296),
        Seed("m", 33, 182, "Cook and cyclist", 48.851, 2.371),
        Seed("m", 28, 178, "", 48.846, 2.344)
    )

    // What each user did in the browser, by account id.
    val passed = HashMap<String, MutableSet<String>>()
    val reported = HashMap<String, MutableSet<String>>()
    /** Rewards unlocked by likes and not yet handed to the app. */
    private val unlocked = HashMap<String, MutableList<String>>()

    override fun install(backend: Backend) {
        passed.clear()
        reported.clear()
        unlocked.clear()
        val store = backend.store
        val now = System.currentTimeMillis()
        SEEDS.forEach { seed ->
            store.create(null).apply {
                gender = seed.gender
                age = seed.age
                height = seed.height
                description = seed.description
                latitude = seed.latitude
                longitude = seed.longitude
                pictureId = store.nextId().also { store.pictures[it] = Picture(it, 40_000) }
                session = Session(now, now + 2 * 3600_000L)
                home = "pickable://browser"
            }
        }

        backend.screen("pickable://browser") { screen ->
            mapOf("_next" to backend.next(
                transitions = listOf(
                    backend.transition("browse", "GET", "/browser/profiles"),
                    backend.transition("browse_again", "GET", "/browser/profiles/again"),
                    backend.transition("update_location", "PUT", "/browser/location")
                ),
                states = listOf(
                    backend.child("chat", "pickable://chat/all", screen.account),
                    backend.child("settings", "pickable://settings", screen.account)
                )
            ))
        }

        backend.route("GET", "/browser/profiles") { call -> page(backend, call) }

        // Reload: the profiles passed come back.
        backend.route("GET", "/browser/profiles/again") { call ->
            passed.remove(call.user.id)
            page(backend, call)
        }

        backend.route("POST", "/browser/profiles/{id}/like") { call ->
            val user = call.user
            val pictureId = ChatRequestArea.autoflowPictures[user.id]
                ?: throw ApiError(400, "No picture for automatic chat requests")
            ChatRequestArea.create(backend, user, online(backend, call.param("id")), pictureId, anonymous = false)
            backend.ok(rewardState(backend, user))
        }

        backend.route("POST", "/browser/profiles/{id}/pass") { call ->
            val user = call.user
            passed.getOrPut(user.id) { HashSet() }.add(online(backend, call.param("id")).id)
            backend.ok(rewardState(backend, user))
        }

        backend.route("POST", "/browser/profiles/{id}/report") { call ->
            val user = call.user
            val target = backend.store.byId(call.param("id")) ?: throw ApiError(404, "No such profile")
            if (call.string("reason").isNullOrBlank()) throw ApiError(400, "A reason is required")
            reported.getOrPut(user.id) { HashSet() }.add(target.id)
            backend.ok(emptyMap<String, Any>())
        }

        backend.route("PUT", "/browser/location") { call ->
            val user = call.user
            user.latitude = call.double("latitude") ?: throw ApiError(400, "latitude is required")
            user.longitude = call.double("longitude") ?: throw ApiError(400, "longitude is required")
            backend.ok(emptyMap<String, Any>())
        }

        // The reset call: the screen the user is at now.
        backend.route("GET", "/v1") { call -> backend.okState(call.user.home, call.user) }
    }

    /**
     * After a like of [user]: the rewards whose number of likes is reached now are unlocked.
     */
    fun liked(backend: Backend, user: Account) {
        val likes = likes(backend, user)
        LEVELS.filter { it.second == likes }.forEach { unlocked.getOrPut(user.id) { ArrayList() }.add(it.first) }
    }

    /** The urls of a stored picture, as the app's `photos_url` reads them. */
    fun photosUrl(pictureId: String?, transformation: String? = null): Json? = pictureId?.let { id ->
        val base = "https://static-prod.service.example/pictures/$id"
        mapOf("id" to id, "original" to "$base/original.jpg", "large" to "$base/large.jpg",
            "thumb" to "$base/thumb.jpg", "transformation" to transformation)
    }

    /** Kilometres between two users (0 when a place is unknown). */
    fun distance(a: Account, b: Account): Double {
        val (lat1, lon1, lat2, lon2) = listOf(a.latitude, a.longitude, b.latitude, b.longitude).map { Math.toRadians(it ?: return 0.0) }
        val h = sin((lat2 - lat1) / 2).pow(2) + cos(lat1) * cos(lat2) * sin((lon2 - lon1) / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(h))
    }

    /** An account whose session is open, by its session id (the account id), or 404. */
    fun online(backend: Backend, sessionId: String): Account =
        backend.store.byId(sessionId)?.takeIf { it.session?.isOnline == true } ?: throw ApiError(404, "This user is not pickable anymore")

    /**
     * A page of the profiles around the user: open sessions of the other gender, not yet liked,
     * passed or reported, nor in the `session_ids[]` the app has seen, nearest first.
     */
    private fun page(backend: Backend, call: Call): okhttp3.mockwebserver.MockResponse {
        val user = call.user
        val seen = call.request.requestUrl?.queryParameterValues("session_ids[]")?.toSet() ?: emptySet()
        val liked = backend.store.chatRequests.filter { it.from == user }.map { it.to.id }.toSet()
        val candidates = backend.store.accounts
            .filter { it != user && it.session?.isOnline == true }
            .filter { user.gender == null || it.gender != user.gender }
            .filter { it.id !in seen && it.id !in liked }
            .filter { it.id !in passed[user.id].orEmpty() && it.id !in reported[user.id].orEmpty() }
            .sortedBy { distance(user, it) }
        val next = if (candidates.size > PAGE_SIZE) listOf(backend.transition("get_next_page", "GET", "/browser/profiles")) else emptyList()
        return backend.ok(rewardState(backend, user) + mapOf(
            "users" to candidates.take(PAGE_SIZE).map { profile(backend, user, it) },
            "_self" to "pickable://browser",
            "_next" to backend.next(transitions = next)
        ))
    }

    private fun profile(backend: Backend, user: Account, other: Account): Json {
        val id = other.id
        val transitions = listOfNotNull(
            backend.transition("pass_chat_request", "POST", "/browser/profiles/$id/pass"),
            backend.transition("report_profile", "POST", "/browser/profiles/$id/report"),
            ChatRequestArea.autoflowPictures[user.id]?.let { backend.transition("send_chat_request_auto", "POST", "/browser/profiles/$id/like") }
        )
        return mapOf(
            "session_id" to id.toInt(),
            "session_end" to Instant.ofEpochMilli(requireNotNull(other.session).ends).toString(),
            "photos_url" to photosUrl(other.pictureId),
            "distance" to distance(user, other),
            "description" to other.description,
            "age" to other.age,
            "height" to other.height,
            "_self" to "pickable://browser/profile/$id",
            "_next" to backend.next(
                transitions = transitions,
                states = listOf(backend.child("send_chat_request", "pickable://chat/user/$id/request/send", user))
            )
        )
    }

    /** The level of the user's likes and the rewards unlocked since the last answer. */
    private fun rewardState(backend: Backend, user: Account): Json {
        val likes = likes(backend, user)
        val (id, threshold) = LEVELS.firstOrNull { it.second > likes } ?: LEVELS.last()
        return mapOf(
            "level" to mapOf("reward_id" to id, "progress" to minOf(100, likes * 100 / threshold)),
            "unlocked_rewards" to (unlocked.remove(user.id) ?: emptyList<String>())
        )
    }

    private fun likes(backend: Backend, user: Account) = backend.store.chatRequests.count { it.from == user }
}
