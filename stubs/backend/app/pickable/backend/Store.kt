/*
 * In-memory data of the backend stand-in (see Backend.kt).
 */
package app.pickable.backend

import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

class Account(val id: String, var phone: String?) {
    val token: String = "token-" + UUID.randomUUID()
    val chatToken: String = "chat-" + UUID.randomUUID()
    var gender: String? = null
    var age: Int? = null
    var height: Int? = null
    var description: String? = null
    var pictureId: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var email: String? = null
    var subscribed = false
    /** The screen a start or prefetch leads to. */
    var home: String = "pickable://signup/landing"
    var session: Session? = null
}

/** A visibility session: the time the user is pickable and what happens meanwhile. */
class Session(val started: Long, val ends: Long) {
    var views = 0
    var rank = 1
    var menAround = 0
    var womenAround = 0
    var chatRequests = 0
    val isOnline: Boolean get() = System.currentTimeMillis() < ends
}

class Picture(val id: String, val bytes: Int)

/** A chat request from one user to another (shared by the browser, chat request and chat areas). */
class ChatRequest(val id: Int, val from: Account, val to: Account, val created: Long) {
    var pictureId: String? = null
    var anonymous = false
    /** pending, accepted, refused, reported or blocked. */
    var status = "pending"
    /** The chat channel made when the request is accepted. */
    var channelUrl: String? = null
}

class Store {
    private val ids = AtomicInteger(1000)
    val accounts = ArrayList<Account>()
    val pictures = HashMap<String, Picture>()
    val chatRequests = ArrayList<ChatRequest>()

    fun nextId(): String = ids.incrementAndGet().toString()

    fun byToken(token: String): Account? = accounts.find { it.token == token }

    fun byId(id: String): Account? = accounts.find { it.id == id }

    fun byPhone(phone: String): Account? = accounts.find { it.phone == phone }

    fun create(phone: String?): Account = Account(nextId(), phone).also { accounts.add(it) }
}
