/*
 * Backend stand-in (see Backend.kt): the subscription screens. A subscription is valid only when
 * billing (the RevenueCat stand-in, whose app user id is the account id) has an active one for the
 * caller; the free trial is offered once per account.
 */
package app.pickable.backend

import com.revenuecat.purchases.TestStore

object SubscriptionArea : Area {
    /** Accounts a paywall state already offered the trial to. */
    private val trialOffered = HashSet<Account>()

    override fun install(backend: Backend) {
        val valid = { backend.transition("valid_subscription", "POST", "/paywall/subscription") }
        backend.screen("pickable://paywall") { screen ->
            val account = screen.account
            // The offer is used up once a paywall is handed out as a screen of its own.
            val trial = account != null && !account.subscribed && account !in trialOffered
            if (trial && !screen.nested) trialOffered.add(requireNotNull(account))
            mapOf("_next" to backend.next(listOf(valid()),
                if (trial) listOf(backend.child("paywall_trial", "pickable://paywall/trial", account)) else emptyList()))
        }
        backend.screen("pickable://paywall/trial") { screen ->
            val picture = screen.account?.let { requestPicture(backend, it) }
            val transitions = listOf(valid()) + if (picture == null) emptyList() else
                listOf(backend.transition("chat_request_picture", "GET", "/paywall/chat-request-picture"))
            mapOf("_next" to backend.next(transitions))
        }
        // Only a subscriber is congratulated: anyone else linking there gets the paywall.
        backend.screen("pickable://paywall/subscribed") { screen ->
            if (screen.account?.subscribed == true) emptyMap() else backend.state("pickable://paywall", screen.account)
        }
        backend.route("POST", "/paywall/subscription") { call ->
            val account = call.user
            if (TestStore.activeSkus(account.id).isEmpty()) throw ApiError(403, "No active subscription")
            account.subscribed = true
            backend.okState("pickable://paywall/subscribed", account)
        }
        backend.route("GET", "/paywall/chat-request-picture") { call ->
            val id = requestPicture(backend, call.user) ?: throw ApiError(404, "No chat request")
            val url = backend.url("/pictures/$id")
            backend.ok(mapOf("photo_id" to id, "photos_url" to mapOf("id" to id, "original" to url,
                "large" to "$url?size=large", "thumb" to "$url?size=thumb")))
        }
    }

    /** The picture of the latest chat request waiting for [account]'s answer. */
    private fun requestPicture(backend: Backend, account: Account): String? =
        backend.store.chatRequests.lastOrNull { it.to == account && it.status == "pending" }
            ?.let { it.pictureId ?: it.from.pictureId }
}
