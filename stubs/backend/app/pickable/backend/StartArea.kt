/*
 * Backend stand-in (see Backend.kt): the app's start. POST v1 (prefetch) names the screen that
 * fits the caller, `v1?deeplink=` adds the linked screen as a child of it, and the static
 * messages and rewards files.
 */
package app.pickable.backend

object StartArea : Area {
    private val CHAT_REQUEST_LINK = Regex("pickable://chat/request/([0-9]+)/(received|blocked)")

    override fun install(backend: Backend) {
        backend.route("POST", "/v1") { call ->
            val account = call.account
            val root = account?.home ?: "pickable://signup/landing"
            val deeplink = call.query("deeplink")
            val state = backend.state(root, account).toMutableMap()
            if (deeplink != null && account != null) {
                val child = backend.state(deeplink, account).toMutableMap()
                CHAT_REQUEST_LINK.matchEntire(deeplink)?.let { child.putAll(ChatRequestArea.deeplinkFields(backend, it.groupValues[1], account)) }
                state["_deeplink"] = child
            }
            backend.ok(state)
        }
        backend.route("GET", "/{file}") { call ->
            val file = call.param("file")
            when {
                file.startsWith("messages-") -> backend.ok(MESSAGES)
                file.startsWith("rewards-") -> backend.ok(REWARDS)
                else -> backend.error(404, "No file $file")
            }
        }
    }

    private val REASONS = linkedMapOf(
        "fake" to "Fake profile",
        "inappropriate" to "Inappropriate picture",
        "spam" to "Spam or advertising",
        "behaviour" to "Offensive behaviour"
    )

    private val MESSAGES = mapOf(
        "report_reasons" to mapOf("browser" to REASONS, "chat_request" to linkedMapOf("default" to "Not my type") + REASONS, "chat" to REASONS),
        "reject_picture_reasons" to linkedMapOf(
            "no_face" to "Your face must be visible",
            "group" to "You must be alone on the picture",
            "quality" to "The picture is too blurry"
        )
    )

    private val REWARDS = mapOf(
        "rewards" to listOf(
            reward("level_1", "Bronze", "You unlocked the bronze level", "Get 5 likes to unlock the bronze level"),
            reward("level_2", "Silver", "You unlocked the silver level", "Get 20 likes to unlock the silver level"),
            reward("level_3", "Gold", "You unlocked the gold level", "Get 50 likes to unlock the gold level")
        )
    )

    private fun reward(id: String, title: String, subtitle: String, incentive: String): Json = mapOf(
        "id" to id, "level_icon" to "https://static-prod.service.example/rewards/$id/icon.png",
        "level_visual" to "https://static-prod.service.example/rewards/$id/visual.png",
        "title_text" to title, "subtitle_text" to subtitle, "button_text" to "OK",
        "incentive_text" to incentive
    )
}
