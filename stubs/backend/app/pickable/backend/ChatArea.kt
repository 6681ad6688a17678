/*
 * Backend stand-in (see Backend.kt): the chat. The chat list (its received chat requests, the
 * chat token, the next free chat request) and closing a conversation. Conversations themselves
 * live in the chat service stand-in (com.sendbird.android.SendBirdService): [openConversation]
 * makes one for an accepted request, and the other user writes through SendBirdService.sendMessageAs.
 */
package app.pickable.backend

import com.sendbird.android.SendBirdService

import java.time.Instant

object ChatArea : Area {
    /** A request expires, and a user gets a new free one, a day after. */
    private const val DAY = 24 * 3600 * 1000L

    /** The report reason of each closed conversation, by channel url. */
    val closedConversations = LinkedHashMap<String, String>()

    override fun install(backend: Backend) {
        backend.screen("pickable://chat/all") { screen ->
            mapOf("_next" to backend.next(
                transitions = listOf(
                    backend.transition("load_chat_requests", "GET", "/chat/requests"),
                    backend.transition("retrieve_chat_token", "GET", "/chat/token"),
                    backend.transition("next_free_chat_request", "GET", "/chat/requests/next-free")
                ),
                states = listOf(backend.child("paywall", "pickable://paywall", screen.account))
            ))
        }
        backend.screen("pickable://chat/picture") { mapOf("_next" to backend.next()) }
        backend.screen("pickable://chat/{url}") { screen ->
            mapOf("_next" to backend.next(
                transitions = listOf(
                    backend.transition("retrieve_chat_token", "GET", "/chat/token"),
                    backend.transition("chat_close", "POST", "/chat/close")
                ),
                states = listOf(backend.child("paywall", "pickable://paywall", screen.account))
            ))
        }

        backend.route("GET", "/chat/requests") { call ->
            val user = call.user
            val now = System.currentTimeMillis()
            val received = backend.store.chatRequests
                .filter { it.to == user && it.status in listOf("pending", "blocked") && it.created + DAY > now }
                .sortedByDescending { it.created }
            backend.ok(mapOf(
                "chat_requests" to received.map { request(backend, it) },
                "_self" to "pickable://chat/all",
                "_next" to backend.next(states = listOf(
                    backend.child("chat_user", "pickable://chat/{url}", user),
                    backend.child("paywall", "pickable://paywall", user)
                ))
            ))
        }
        backend.route("GET", "/chat/token") { call ->
            backend.ok(mapOf("chat_token" to call.user.chatToken))
        }
        backend.route("GET", "/chat/requests/next-free") { call ->
            val user = call.user
            val last = backend.store.chatRequests.filter { it.from == user }.maxOfOrNull { it.created }
            val next = last?.plus(DAY)?.takeIf { it > System.currentTimeMillis() }
            backend.ok(mapOf("next_free_chat_request" to next?.let { iso(it) }))
        }
        backend.route("POST", "/chat/close") { call ->
            val user = call.user
            val url = call.request.getHeader("x-conversation-id") ?: throw ApiError(400, "No conversation")
            val reason = call.string("reason") ?: throw ApiError(400, "No reason")
            val request = backend.store.chatRequests.find { it.channelUrl == url && (it.from == user || it.to == user) }
                ?: throw ApiError(404, "No conversation $url")
            request.status = "reported"
            closedConversations[url] = reason
            SendBirdService.deleteChannel(url)
            backend.ok(emptyMap<String, Any>())
        }
    }

    /**
     * Accepts [request]: opens its conversation in the chat service and returns the channel url.
     * The channel data holds the woman's picture (a man sees it there), the man's chat profile his
     * own (a woman sees it there).
     */
    fun openConversation(backend: Backend, request: ChatRequest): String {
        val (man, woman) = if (request.from.gender == "m") request.from to request.to else request.to to request.from
        val data = backend.moshi.adapter(Any::class.java).toJson(mapOf(
            "photos_url" to photosUrl(woman.pictureId), "distance" to distance(man, woman), "free_boost" to 0))
        val manPhotos = photosUrl(man.pictureId)
        SendBirdService.setUserMetaData(man.id, mapOf(
            "original_photo_url" to manPhotos["original"], "large_photo_url" to manPhotos["large"],
            "thumb_photo_url" to manPhotos["thumb"]))
        val url = SendBirdService.createChannel(request.from.id, request.to.id, data)
        request.status = "accepted"
        request.channelUrl = url
        return url
    }

    private fun request(backend: Backend, request: ChatRequest): Json {
        val uri = "pickable://chat/request/${request.id}/" + if (request.status == "blocked") "blocked" else "received"
        val photos = photosUrl(request.pictureId ?: request.from.pictureId) +
            if (request.anonymous) mapOf("transformation" to "blur") else emptyMap()
        return mapOf(
            "chat_request_id" to request.id, "photos_url" to photos, "distance" to distance(request.from, request.to),
            "created" to iso(request.created), "expiration" to iso(request.created + DAY),
            "anonymous" to request.anonymous, "_self" to uri,
            "_next" to backend.next(states = listOf(backend.child("chat_request", uri, request.to)))
        )
    }

    private fun photosUrl(pictureId: String?): Map<String, String?> {
        val base = "https://static-prod.service.example/pictures/$pictureId"
        return mapOf("id" to pictureId, "original" to "$base/original.jpg", "large" to "$base/large.jpg", "thumb" to "$base/thumb.jpg")
    }

    /** Kilometres between two users (0 when one has no location). */
    private fun distance(a: Account, b: Account): Double {
        val (latA, lonA, latB, lonB) = listOf(a.latitude, a.longitude, b.latitude, b.longitude).map { Math.toRadians(it ?: return 0.0) }
        val h = Math.sin((latB - latA) / 2).let { it * it } + Math.cos(latA) * Math.cos(latB) * Math.sin((lonB - lonA) / 2).let { it * it }
        return 2 * 6371 * Math.asin(Math.sqrt(h))
    }

    private fun iso(millis: Long) = Instant.ofEpochMilli(millis).toString()
}
