/*
 * Backend stand-in (see Backend.kt): the settings. The settings state names the screens its rows
 * lead to and the preferences calls; the age and height preferences are unlocked for subscribers
 * and women, locked (and refused) for the others. The last picture sent is that of the user's
 * latest chat request.
 */
package app.pickable.backend

object SettingsArea : Area {
    private const val SETTINGS = "pickable://settings"
    private const val AGE_PREFERENCE = "pickable://settings/age-preference"
    private const val HEIGHT_PREFERENCE = "pickable://settings/height-preference"

    private class Preferences {
        var autoflow = false
        var age: Pair<Int, Int>? = null
        var height: Pair<Int, Int>? = null
    }

    /** Preferences by account id, for the backend last installed. */
    private val preferences = HashMap<String, Preferences>()

    private fun preferencesOf(account: Account) = preferences.getOrPut(account.id) { Preferences() }

    private fun isUnlocked(account: Account?) = account != null && (account.subscribed || account.gender == "f")

    override fun install(backend: Backend) {
        preferences.clear()
        backend.screen(SETTINGS) { screen ->
            val account = screen.account
            val lock = if (isUnlocked(account)) "" else "_locked"
            mapOf("_next" to backend.next(
                transitions = listOf(
                    backend.transition("preferences", "GET", "/settings/preferences"),
                    backend.transition("enable_autoflow", "POST", "/settings/autoflow"),
                    backend.transition("disable_autoflow", "DELETE", "/settings/autoflow")),
                states = listOf(
                    backend.child("edit_age_preference$lock", AGE_PREFERENCE, account),
                    backend.child("edit_height_preference$lock", HEIGHT_PREFERENCE, account),
                    backend.child("paywall", "pickable://paywall", account),
                    backend.child("redeem_voucher", "pickable://settings/redeem-voucher", account),
                    backend.child("contact_us", "pickable://settings/contact-us", account))))
        }
        backend.screen(AGE_PREFERENCE) {
            mapOf("_next" to backend.next(transitions = listOf(
                backend.transition("update_age_preference", "PUT", "/settings/preferences/age"))))
        }
        backend.screen(HEIGHT_PREFERENCE) {
            mapOf("_next" to backend.next(transitions = listOf(
                backend.transition("update_height_preference", "PUT", "/settings/preferences/height"))))
        }

        backend.route("GET", "/settings/preferences") { call -> backend.ok(settingsJson(backend, call.user)) }
        backend.route("POST", "/settings/autoflow") { call ->
            preferencesOf(call.user).autoflow = true
            backend.ok(emptyMap<String, Any>())
        }
        backend.route("DELETE", "/settings/autoflow") { call ->
            preferencesOf(call.user).autoflow = false
            backend.ok(emptyMap<String, Any>())
        }
        backend.route("PUT", "/settings/preferences/age") { call ->
            preferencesOf(call.user).age = range(call, 18..99, "age")
            backend.ok(settingsJson(backend, call.user))
        }
        backend.route("PUT", "/settings/preferences/height") { call ->
            preferencesOf(call.user).height = range(call, 120..220, "height")
            backend.ok(settingsJson(backend, call.user))
        }
    }

    /** The `{min, max}` of the request, refused when locked or outside [bounds]. */
    private fun range(call: Call, bounds: IntRange, what: String): Pair<Int, Int> {
        if (!isUnlocked(call.user)) throw ApiError(403, "Subscribe to choose the $what of the people you see")
        val min = call.int("min") ?: throw ApiError(400, "Minimum $what missing")
        val max = call.int("max") ?: throw ApiError(400, "Maximum $what missing")
        if (min !in bounds || max !in bounds || min > max) throw ApiError(400, "Invalid $what range")
        return min to max
    }

    /** The settings as the app reads them (UserSettingsEnvelope). */
    fun settingsJson(backend: Backend, account: Account): Json {
        val preferences = preferencesOf(account)
        val lastPicture = backend.store.chatRequests.filter { it.from == account && it.pictureId != null }
            .maxByOrNull { it.created }?.pictureId
        return mapOf(
            "photo_id" to lastPicture,
            "photos_url" to lastPicture?.let { ProfileArea.pictureUrls(backend, it) },
            "autoflow" to preferences.autoflow,
            "age_filter" to preferences.age?.let { mapOf("min" to it.first, "max" to it.second) },
            "height_filter" to preferences.height?.let { mapOf("min" to it.first, "max" to it.second) })
    }
}
