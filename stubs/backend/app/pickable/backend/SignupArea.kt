/*
 * Backend stand-in (see Backend.kt): the signup screens. A phone number is checked with a 4-digit
 * code sent by SMS (kept in [sms], where the SMS retriever of a test reads it) or with the
 * authorization code of the third-party phone sign-in ([thirdPartyCodes]); a checked number logs
 * its account in, or may create one. Each update then leads to the first missing step (location,
 * picture, age, height), and the last one to the onboarding.
 */
package app.pickable.backend

object SignupArea : Area {
    private const val PHONE_CODE = "pickable://signup/phone-verification"
    private const val PHONE_THIRD_PARTY = "pickable://signup/phone/thirdparty"
    const val WELCOME = "pickable://onboarding/welcome"
    const val WELCOME_BACK = "pickable://onboarding/welcome-back"

    /** Pending codes by phone number. */
    private val codes = HashMap<String, String>()

    /** The last SMS sent to each phone number. */
    val sms = HashMap<String, String>()

    /** The numbers the third-party sign-in confirmed, by the authorization code it handed out. */
    val thirdPartyCodes = HashMap<String, String>()

    /** Whether the gender screen leads to the third-party phone check rather than the SMS one. */
    var thirdPartyPhone = false

    /** Numbers checked by a code, which may create an account. */
    private val verified = HashSet<String>()

    override fun install(backend: Backend) {
        listOf(codes, sms, thirdPartyCodes).forEach { it.clear() }
        verified.clear()
        thirdPartyPhone = false

        backend.screen("pickable://signup/landing") { screen ->
            mapOf("_next" to backend.next(states = listOf(backend.child("gender", "pickable://signup/gender", screen.account))))
        }
        backend.screen("pickable://signup/gender") { screen ->
            val phone = if (thirdPartyPhone) PHONE_THIRD_PARTY else "pickable://signup/phone"
            mapOf("_next" to backend.next(states = listOf(backend.child("phone", phone, screen.account))))
        }
        backend.screen("pickable://signup/phone") {
            mapOf("_next" to backend.next(listOf(backend.transition("validate_phone", "POST", "/signup/phone"))))
        }
        backend.screen(PHONE_CODE) {
            mapOf("_next" to backend.next(listOf(
                backend.transition("validate_phone_code", "POST", "/signup/phone/code"),
                backend.transition("resend_code", "POST", "/signup/phone/resend")
            )))
        }
        backend.screen(PHONE_THIRD_PARTY) {
            mapOf("_next" to backend.next(listOf(backend.transition("validate_phone_thirdparty", "POST", "/signup/phone/thirdparty"))))
        }
        // A signup sends its whole user; a returning user only its position.
        backend.screen("pickable://signup/location") { screen ->
            val transition = if (screen.account?.latitude == null) {
                backend.transition("update_user", "POST", "/signup/user")
            } else {
                backend.transition("update_location", "POST", "/signup/location")
            }
            mapOf("_next" to backend.next(listOf(transition)))
        }
        backend.screen("pickable://signup/upload-picture") {
            mapOf("_next" to backend.next(listOf(backend.transition("upload_picture", "POST", "/signup/picture"))))
        }
        backend.screen("pickable://signup/age") {
            mapOf("_next" to backend.next(listOf(backend.transition("update_age", "POST", "/signup/user"))))
        }
        backend.screen("pickable://signup/height") {
            mapOf("_next" to backend.next(listOf(backend.transition("update_height", "POST", "/signup/user"))))
        }

        backend.route("POST", "/signup/phone") { call ->
            val phone = call.string("phone") ?: throw ApiError(400, "Phone number missing")
            if (!Regex("\\+[1-9][0-9]{6,14}").matches(phone)) throw ApiError(400, "Invalid phone number")
            sendCode(phone)
            backend.okState(PHONE_CODE, null)
        }
        backend.route("POST", "/signup/phone/resend") { call ->
            val phone = call.string("phone")
            if (phone == null || phone !in codes) throw ApiError(400, "No code to send again")
            sendCode(phone)
            backend.ok(emptyMap<String, Any>())
        }
        backend.route("POST", "/signup/phone/code") { call ->
            val phone = call.string("phone") ?: throw ApiError(400, "Phone number missing")
            if (codes[phone] == null || codes[phone] != call.string("token")) throw ApiError(400, "Wrong code")
            codes.remove(phone)
            verified(backend, phone, PHONE_CODE)
        }
        backend.route("POST", "/signup/phone/thirdparty") { call ->
            val phone = thirdPartyCodes.remove(call.string("code") ?: "") ?: throw ApiError(401, "Phone number not confirmed")
            verified(backend, phone, PHONE_THIRD_PARTY)
        }
        backend.route("POST", "/signup/users") { call ->
            val phone = call.string("phone")
            if (phone == null || !verified.remove(phone)) throw ApiError(403, "Phone number not checked")
            if (backend.store.byPhone(phone) != null) throw ApiError(409, "An account already has this phone number")
            if (call.string("gender") == null) throw ApiError(400, "Gender missing")
            val account = backend.store.create(phone)
            update(call, account)
            answer(backend, account)
        }
        backend.route("POST", "/signup/user") { call ->
            update(call, call.user)
            answer(backend, call.user)
        }
        backend.route("POST", "/signup/location") { call ->
            val account = call.user
            account.latitude = call.double("latitude") ?: throw ApiError(400, "Latitude missing")
            account.longitude = call.double("longitude") ?: throw ApiError(400, "Longitude missing")
            account.home = nextStep(account)
            backend.okState(account.home, account)
        }
        backend.route("POST", "/signup/picture") { call ->
            val account = call.user
            val bytes = call.part("picture")
            if (bytes == null || bytes.isEmpty()) throw ApiError(400, "Picture missing")
            val picture = Picture(backend.store.nextId(), bytes.size)
            backend.store.pictures[picture.id] = picture
            backend.ok(mapOf(
                "photo_id" to picture.id,
                "photos_url" to pictureUrls(backend, picture.id),
                "_self" to "pickable://signup/upload-picture",
                "_next" to backend.next(listOf(backend.transition("update_user", "POST", "/signup/user")))
            ))
        }
    }

    /** The user the app reads (UserEnvelope). */
    fun userJson(backend: Backend, account: Account?, phone: String? = account?.phone): Map<String, Any?> = mapOf(
        "id" to account?.id, "gender" to account?.gender, "age" to account?.age, "height" to account?.height,
        "latitude" to account?.latitude, "longitude" to account?.longitude, "description" to account?.description,
        "photo_id" to account?.pictureId, "photos_url" to account?.pictureId?.let { pictureUrls(backend, it) },
        "phone" to phone
    )

    private fun pictureUrls(backend: Backend, id: String) = mapOf(
        "id" to id, "original" to backend.url("/pictures/$id.jpg"), "large" to backend.url("/pictures/$id-large.jpg"),
        "thumb" to backend.url("/pictures/$id-thumb.jpg")
    )

    /** "Sends" a new code by SMS, in the form the app's SMS retriever reads. */
    private fun sendCode(phone: String) {
        val code = (1000 + kotlin.random.Random.nextInt(9000)).toString()
        codes[phone] = code
        sms[phone] = "Your Pickable code: $code (valid 10 minutes)"
    }

    /**
     * A checked number: its account logs in (and goes on where it left the signup), a new number
     * stays on [screen] with the transition that creates the account.
     */
    private fun verified(backend: Backend, phone: String, screen: String): okhttp3.mockwebserver.MockResponse {
        val account = backend.store.byPhone(phone)
        if (account == null) {
            verified.add(phone)
            return backend.ok(userJson(backend, null, phone) + mapOf(
                "_self" to screen,
                "_next" to backend.next(listOf(backend.transition("create_user", "POST", "/signup/users")))
            ))
        }
        account.home = if (account.home.startsWith("pickable://signup/")) nextStep(account) else WELCOME_BACK
        return answer(backend, account)
    }

    /** Keeps the user fields the app sends. */
    private fun update(call: Call, account: Account) {
        call.string("gender")?.let { account.gender = it }
        call.int("age")?.let { account.age = it }
        call.int("height")?.let { account.height = it }
        call.double("latitude")?.let { account.latitude = it }
        call.double("longitude")?.let { account.longitude = it }
        call.string("description")?.let { account.description = it }
        call.string("photo_id")?.let {
            if (it !in call.backend.store.pictures) throw ApiError(400, "Unknown picture")
            account.pictureId = it
        }
        account.home = nextStep(account)
    }

    /** The user and the state of its next screen, with the account's tokens. */
    private fun answer(backend: Backend, account: Account) =
        backend.ok(userJson(backend, account) + backend.state(account.home, account),
            "x-authorization" to account.token, "x-chat-token" to account.chatToken)

    /** The first step the account still misses; past the last one, the onboarding. */
    private fun nextStep(account: Account): String = when {
        account.latitude == null -> "pickable://signup/location"
        account.pictureId == null -> "pickable://signup/upload-picture"
        account.age == null -> "pickable://signup/age"
        account.height == null -> "pickable://signup/height"
        account.home.startsWith("pickable://signup/") -> WELCOME
        else -> account.home
    }
}
