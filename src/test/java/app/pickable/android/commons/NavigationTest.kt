/*
 * Checks server-driven navigation without starting screens. One test covers the adapter that reads
 * a response's `_self` and `_next` JSON into a navigation state, and the getByName lookups over
 * its next states and HTTP transitions. The other covers the resolver that turns app uris into
 * intents with the right activity and extras. Both expect a name or uri that matches nothing to
 * throw a dedicated not-found exception rather than return null.
 */
package app.pickable.android.commons

import android.net.Uri

import app.pickable.android.AppTest
import app.pickable.android.commons.network.adapters.SelfNavigationStateAdapter
import app.pickable.android.core.libs.exceptions.IntentNotFoundException
import app.pickable.android.core.libs.exceptions.NextHttpTransitionNotFoundException
import app.pickable.android.core.network.HttpVerb

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * Server-driven navigation: a response's `_self`/`_next` read into a state, its transitions found
 * by name, and app uris turned into screens.
 */
class NavigationTest : AppTest() {

    @Test
    fun `a _self and _next response is read into a navigation state with named transitions`() {
        // One next state with its own empty transition list, and two transitions, one with a
        // lowercase "post" verb and one with no verb.
        val json = """{"_self":"pickable://signup/phone","_next":{
            "state":[{"uri":"pickable://signup/phone/thirdparty","name":"third_party","_next":{"transition":[]}}],
            "transition":[{"verb":"post","url":"http://127.0.0.1/phone","name":"validate_phone"},{"url":"http://127.0.0.1/help","name":"help"}]}}"""
        val state = SelfNavigationStateAdapter.fromJson(app.coreComponent.moshi(), json)

        assertEquals("pickable://signup/phone", state.uri.toString())
        assertEquals("pickable://signup/phone/thirdparty", NextNavigationState.getByName(state, "third_party").uri.toString())
        // A lookup by "VALIDATE_PHONE" finds the transition named "validate_phone", so names are
        // matched regardless of case. The lowercase "post" is also read as HttpVerb.POST.
        val validate = NextHttpTransition.getByName(state, "VALIDATE_PHONE")
        assertEquals(HttpVerb.POST, validate.verb)
        assertEquals("http://127.0.0.1/phone", validate.url)
        // A transition without a verb is a GET.
        assertEquals(HttpVerb.GET, NextHttpTransition.getByName(state, "help").verb)
        // runCatching holds the thrown exception so its type can be compared. A null result would
        // make the comparison false.
        assertEquals(true, runCatching { NextHttpTransition.getByName(state, "create_user") }.exceptionOrNull() is NextHttpTransitionNotFoundException)
    }

    @Test
    fun `app uris resolve to their screens, dynamic ones with their ids`() {
        // A local helper, so every case parses its string the same way.
        fun resolve(uri: String) = UriResolver.resolve(Uri.parse(uri))

        assertEquals("app.pickable.android.signup.views.SignupLandingActivity", resolve("pickable://signup/landing").component!!.className)
        val online = resolve("pickable://dashboard/online")
        // The dashboard state travels as a serializable enum extra, not as text.
        assertEquals(Activities.Dashboard.DashboardState.ONLINE, online.getSerializableExtra("KEY_EXTRA_INIT_DASHBOARD_STATE"))
        // The numeric path segment is passed on as the string "12" under KEY_SESSION_ID.
        assertEquals("12", resolve("pickable://chat/user/12/request/send").getStringExtra("KEY_SESSION_ID"))
        assertEquals("app.pickable.android.chatrequest.views.BlockedChatRequestActivity",
            resolve("pickable://chat/request/7/blocked").component!!.className)
        // A chat path segment that is not a keyword is taken whole as the channel url.
        val chat = resolve("pickable://chat/sendbird_group_channel_1")
        assertEquals("app.pickable.android.chat.views.ChatActivity", chat.component!!.className)
        assertEquals("sendbird_group_channel_1", chat.getStringExtra("KEY_CHAT_URL"))
        // "all" is the channel list, not a chat.
        assertNull(resolve("pickable://chat/all").getStringExtra("KEY_CHAT_URL"))
        // An app uri with no matching screen throws IntentNotFoundException instead of returning a
        // fallback intent.
        assertEquals(true, runCatching { resolve("pickable://nowhere") }.exceptionOrNull() is IntentNotFoundException)
    }
}
