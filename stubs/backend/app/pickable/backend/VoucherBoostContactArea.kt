/*
 * Backend stand-in (see Backend.kt): vouchers, boost links and contact us.
 */
package app.pickable.backend

import java.time.Instant
import java.util.WeakHashMap

object VoucherBoostContactArea : Area {
    /** The voucher codes that exist and what each is worth. */
    val VOUCHERS = linkedMapOf(
        "WELCOME" to "1 week free",
        "PICKABLE1M" to "1 month free",
        "BOOST5" to "5 boosts"
    )

    /** A redeemed voucher: its code and when. */
    class Redeemed(val code: String, val date: Long)

    /** The vouchers each account redeemed, the last first. */
    private val redeemed = WeakHashMap<Account, ArrayList<Redeemed>>()

    /** The boost link code of each account. */
    private val boostCodes = WeakHashMap<Account, String>()

    override fun install(backend: Backend) {
        backend.screen("pickable://settings/redeem-voucher") {
            mapOf("_next" to backend.next(transitions = listOf(
                backend.transition("voucher_redeemed", "GET", "/vouchers"),
                backend.transition("redeem_voucher", "POST", "/vouchers")
            )))
        }
        backend.route("GET", "/vouchers") { call ->
            backend.ok(mapOf("vouchers" to redeemed[call.user].orEmpty().map(::voucherJson)))
        }
        backend.route("POST", "/vouchers") { call ->
            val used = redeemed.getOrPut(call.user) { ArrayList() }
            val code = call.string("code")?.trim()?.uppercase().orEmpty()
            when {
                code.isEmpty() -> throw ApiError(400, "Enter a voucher code")
                code !in VOUCHERS -> throw ApiError(404, "The voucher $code does not exist")
                used.any { it.code == code } -> throw ApiError(409, "You already used the voucher $code")
            }
            val voucher = Redeemed(code, System.currentTimeMillis())
            used.add(0, voucher)
            backend.ok(voucherJson(voucher))
        }

        backend.screen("pickable://boost/share_link") {
            mapOf("_next" to backend.next(transitions = listOf(backend.transition("boost_link", "GET", "/boost/link"))))
        }
        backend.route("GET", "/boost/link") { call ->
            val code = boostCodes.getOrPut(call.user) { "b" + call.user.id + backend.store.nextId() }
            backend.ok(mapOf("link_url" to "https://pickable.service.example/boost/$code"))
        }

        backend.screen("pickable://settings/contact-us") {
            mapOf("_next" to backend.next(transitions = listOf(
                backend.transition("update_email", "PUT", "/contact-us/email"),
                backend.transition("delete_account", "DELETE", "/account")
            )))
        }
        backend.route("PUT", "/contact-us/email") { call ->
            call.user.email = call.string("email")
            backend.ok(emptyMap<String, Any>())
        }
        // The account and what belongs to it are gone; the app starts again signed out.
        backend.route("DELETE", "/account") { call ->
            val account = call.user
            val store = backend.store
            store.accounts.remove(account)
            store.chatRequests.removeAll { it.from === account || it.to === account }
            account.pictureId?.let { store.pictures.remove(it) }
            redeemed.remove(account)
            boostCodes.remove(account)
            backend.okState("pickable://signup/landing", null)
        }
    }

    private fun voucherJson(voucher: Redeemed): Json = mapOf(
        "code" to voucher.code,
        "value" to VOUCHERS[voucher.code],
        "redeemed_date" to Instant.ofEpochMilli(voucher.date).toString()
    )
}
