/*
 * Backend stand-in (see Backend.kt): chat requests. Sending one (with a picture, or anonymous),
 * and, on the receiving side, accepting (a chat channel opens in the SendBird stand-in), refusing
 * or reporting it. The requests themselves are the store's `chatRequests`.
 */
package app.pickable.backend

import com.sendbird.android.SendBirdService

import java.time.Instant

object ChatRequestArea : Area {
    /** A request waits this long for an answer. */
    const val LIFETIME = 24 * 3600_000L

    /** The picture each user's likes send on their own (automatic chat requests), by account id. */
    val autoflowPictures = HashMap<String, String>()

    /** The picture each user sent last, offered again on the next request, by account id. */
    val lastPictures = HashMap<String, String>()

    override fun install(backend: Backend) {
        autoflowPictures.clear()
        lastPictures.clear()

        backend.screen("pickable://chat/user/{id}/request/send") { screen ->
            mapOf("_next" to backend.next(transitions = listOf(
                backend.transition("send_chat_request_initiate", "POST", "/chat-requests/initiate"),
                backend.transition("send_chat_request_initiate_anonymous", "POST", "/chat-requests/anonymous")
            )))
        }

        backend.screen("pickable://chat/request/{id}/received") { screen ->
            val id = screen.params.getValue("id")
            mapOf("_next" to backend.next(transitions = listOf(
                backend.transition("accept_chat_request", "POST", "/chat-requests/$id/accept"),
                backend.transition("refuse_chat_request", "POST", "/chat-requests/$id/refuse"),
                backend.transition("report_chat_request", "POST", "/chat-requests/$id/report")
            )))
        }

        backend.screen("pickable://chat/request/{id}/blocked") { screen ->
            mapOf("_next" to backend.next(states = listOf(backend.child("paywall", "pickable://paywall", screen.account))))
        }

        // The start of a request: the picture sent last, and the calls that go on with it.
        backend.route("POST", "/chat-requests/initiate") { call ->
            val target = BrowserArea.online(backend, sessionId(call))
            backend.ok(pictureState(backend, call.user, target, lastPictures[call.user.id]))
        }

        backend.route("POST", "/chat-requests/pictures") { call ->
            val bytes = call.request.bodySize.toInt()
            if (bytes <= 0) throw ApiError(400, "No picture")
            val picture = Picture(backend.store.nextId(), bytes).also { backend.store.pictures[it.id] = it }
            backend.ok(pictureState(backend, call.user, null, picture.id))
        }

        backend.route("POST", "/chat-requests") { call ->
            val user = call.user
            val target = BrowserArea.online(backend, sessionId(call))
            val pictureId = call.string("photo_id")?.takeIf { it in backend.store.pictures } ?: throw ApiError(400, "Unknown picture")
            create(backend, user, target, pictureId, anonymous = false)
            lastPictures[user.id] = pictureId
            if (call.body["autoflow"] == true) autoflowPictures[user.id] = pictureId else autoflowPictures.remove(user.id)
            backend.ok(emptyMap<String, Any>())
        }

        backend.route("POST", "/chat-requests/anonymous") { call ->
            val user = call.user
            create(backend, user, BrowserArea.online(backend, sessionId(call)), user.pictureId, anonymous = true)
            backend.ok(emptyMap<String, Any>())
        }

        // Accepting opens the chat between the two users.
        backend.route("POST", "/chat-requests/{id}/accept") { call ->
            val request = received(backend, call)
            ChatArea.openConversation(backend, request)
            backend.okState("pickable://chat/${request.channelUrl}", call.user)
        }

        backend.route("POST", "/chat-requests/{id}/refuse") { call ->
            received(backend, call).status = "refused"
            backend.ok(emptyMap<String, Any>())
        }

        backend.route("POST", "/chat-requests/{id}/report") { call ->
            val request = received(backend, call)
            if (call.string("reason").isNullOrBlank()) throw ApiError(400, "A reason is required")
            request.status = "reported"
            backend.ok(emptyMap<String, Any>())
        }
    }

    /** A new pending request from [from] to [to]; it counts as a like of [from]. */
    fun create(backend: Backend, from: Account, to: Account, pictureId: String?, anonymous: Boolean): ChatRequest {
        val request = ChatRequest(backend.store.nextId().toInt(), from, to, System.currentTimeMillis())
        request.pictureId = pictureId
        request.anonymous = anonymous
        backend.store.chatRequests.add(request)
        BrowserArea.liked(backend, from)
        return request
    }

    /** The chat request fields of a `pickable://chat/request/<id>/...` deep link. */
    fun deeplinkFields(backend: Backend, id: String, account: Account): Json {
        val request = backend.store.chatRequests.find { it.id.toString() == id && it.to == account } ?: return emptyMap()
        return mapOf(
            "chat_request_id" to request.id,
            "photos_url" to BrowserArea.photosUrl(request.pictureId, if (request.anonymous) "blur" else null),
            "distance" to BrowserArea.distance(request.from, request.to),
            "created" to Instant.ofEpochMilli(request.created).toString(),
            "expiration" to Instant.ofEpochMilli(request.created + LIFETIME).toString(),
            "anonymous" to request.anonymous
        )
    }

    private fun sessionId(call: Call): String = call.int("session_id")?.toString() ?: throw ApiError(400, "session_id is required")

    /** A pending request the caller received, or 404 (answered, expired, or its sender is gone). */
    private fun received(backend: Backend, call: Call): ChatRequest {
        val user = call.user
        return backend.store.chatRequests.find { it.id.toString() == call.param("id") && it.to == user }
            ?.takeIf { it.status == "pending" && System.currentTimeMillis() < it.created + LIFETIME && backend.store.byId(it.from.id) != null }
            ?: throw ApiError(404, "This chat request is no longer available")
    }

    /** A picture (or none) with the state of the send screen, as the app's upload envelope reads it. */
    private fun pictureState(backend: Backend, user: Account, target: Account?, pictureId: String?): Json =
        linkedMapOf<String, Any?>(
            "photo_id" to pictureId,
            "photos_url" to BrowserArea.photosUrl(pictureId),
            "_self" to (target?.let { "pickable://chat/user/${it.id}/request/send" } ?: "pickable://chat/request/picture"),
            "_next" to backend.next(transitions = listOf(
                backend.transition("chat_request_upload_picture", "POST", "/chat-requests/pictures"),
                backend.transition("send_chat_request", "POST", "/chat-requests")
            ))
        )
}
