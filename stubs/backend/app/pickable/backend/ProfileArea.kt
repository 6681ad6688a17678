/*
 * Backend stand-in (see Backend.kt): the profile screens. The profile starts and stops a session
 * (rank_start, rank_stop), the edit wizard updates age, height and description, and the picture
 * screen uploads a picture (multipart field `picture`) and makes it the user's (update_user).
 */
package app.pickable.backend


object ProfileArea : Area {
    private const val PROFILE = "pickable://user/profile"
    private const val EDIT = "pickable://user/profile/edit"
    private const val PICTURE = "pickable://user/profile/picture"

    override fun install(backend: Backend) {
        backend.screen(PROFILE) { screen ->
            val account = screen.account
            val session = if (account?.session?.isOnline == true) {
                backend.transition("rank_stop", "POST", "/profile/session/stop")
            } else {
                backend.transition("rank_start", "POST", "/profile/session")
            }
            mapOf("_next" to backend.next(
                transitions = listOf(session),
                states = listOf(
                    backend.child("settings", "pickable://settings", account),
                    backend.child("edit_profile", EDIT, account),
                    backend.child("user_picture", PICTURE, account))))
        }
        backend.screen(EDIT) {
            mapOf("_next" to backend.next(transitions = listOf(
                backend.transition("update_age", "PUT", "/profile/age"),
                backend.transition("update_height", "PUT", "/profile/height"),
                backend.transition("update_description", "PUT", "/profile/description"))))
        }
        backend.screen(PICTURE) {
            mapOf("_next" to backend.next(transitions = listOf(
                backend.transition("upload_picture", "POST", "/profile/picture"))))
        }

        backend.route("POST", "/profile/session") { call ->
            val account = call.user
            if (account.session?.isOnline == true) throw ApiError(400, "You are already pickable")
            val session = OnboardingArea.startSession(backend.store, account, OnboardingArea.SESSION_MINUTES)
            backend.ok(backend.state(PROFILE, account) + mapOf("status" to "online", "session" to OnboardingArea.sessionJson(session)))
        }
        backend.route("POST", "/profile/session/stop") { call ->
            val account = call.user
            val session = account.session?.takeIf { it.isOnline } ?: throw ApiError(400, "You are not pickable")
            account.session = null
            backend.ok(backend.state(PROFILE, account) + mapOf("session" to OnboardingArea.sessionJson(session)))
        }
        backend.route("PUT", "/profile/age") { call ->
            val account = call.user
            val age = call.int("age") ?: throw ApiError(400, "Age missing")
            if (age < 18) throw ApiError(400, "You must be 18 or over")
            account.age = age
            backend.ok(userJson(backend, account, EDIT))
        }
        backend.route("PUT", "/profile/height") { call ->
            val account = call.user
            val height = call.int("height") ?: throw ApiError(400, "Height missing")
            if (height !in 120..220) throw ApiError(400, "Height must be between 120 and 220 cm")
            account.height = height
            backend.ok(userJson(backend, account, EDIT))
        }
        backend.route("PUT", "/profile/description") { call ->
            val account = call.user
            account.description = call.string("description")?.trim() ?: throw ApiError(400, "Description missing")
            backend.ok(userJson(backend, account, EDIT))
        }
        backend.route("POST", "/profile/picture") { call ->
            call.user
            if (!call.bodyText.contains("name=\"picture\"")) throw ApiError(400, "No picture sent")
            val picture = Picture(backend.store.nextId(), call.request.bodySize.toInt())
            backend.store.pictures[picture.id] = picture
            backend.ok(mapOf(
                "photo_id" to picture.id,
                "photos_url" to pictureUrls(backend, picture.id),
                "_self" to PICTURE,
                "_next" to backend.next(transitions = listOf(
                    backend.transition("update_user", "PUT", "/profile/user")))))
        }
        backend.route("PUT", "/profile/user") { call ->
            val account = call.user
            val id = call.string("photo_id") ?: throw ApiError(400, "Picture missing")
            if (id !in backend.store.pictures) throw ApiError(404, "Unknown picture")
            account.pictureId = id
            backend.ok(userJson(backend, account, PROFILE))
        }
    }

    /** The user as the app reads it (UserEnvelope), with the state of screen [uri]. */
    fun userJson(backend: Backend, account: Account, uri: String): Json = mapOf(
        "id" to account.id,
        "gender" to account.gender,
        "age" to account.age,
        "height" to account.height,
        "description" to account.description,
        "phone" to account.phone,
        "latitude" to account.latitude,
        "longitude" to account.longitude,
        "photo_id" to account.pictureId,
        "photos_url" to account.pictureId?.let { pictureUrls(backend, it) }
    ) + backend.state(uri, account)

    fun pictureUrls(backend: Backend, id: String): Json = mapOf(
        "id" to id,
        "original" to backend.url("/pictures/$id/original.jpg"),
        "large" to backend.url("/pictures/$id/large.jpg"),
        "thumb" to backend.url("/pictures/$id/thumb.jpg"))

}
