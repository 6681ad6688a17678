/*
 * Maps the response of a chat-request deeplink into a pair. The first element is the app's own
 * navigation state. The second element is present only when the body contains a deeplink object,
 * and then holds a ChatRequest with the navigation state of the deeplinked screen. Moshi parses
 * the body into DeeplinkChatRequestEnvelope once, and both private parsers read from that same
 * possibly-null envelope, filling missing fields with defaults.
 */
package app.pickable.android.splashscreen.network.adapters

import android.net.Uri

import app.pickable.android.commons.network.adapters.BoostAdapter
import app.pickable.android.commons.network.adapters.PictureUrlsAdapter
import app.pickable.android.core.models.Boost
import app.pickable.android.core.models.ChatRequest
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.states.NavigationNext
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.adapters.NavigationNextAdapter
import app.pickable.android.splashscreen.network.envelopes.DeeplinkChatRequestEnvelope

import com.squareup.moshi.Moshi

import kotlin.Pair
import kotlin.jvm.JvmStatic

object DeeplinkChatRequestAdapter {
    /**
     * Adapts a Json Envelop object into a navigationState and ChatRequest
     *
     * @param json JSON string
     * @return Pair<self, Pair<ChatRequest, childRouteNavigationState>>
     */
    @JvmStatic
    fun fromJson(moshi: Moshi, json: String): Pair<NavigationState, Pair<ChatRequest, NavigationState>?> {
        // The envelope may be null; both parsers accept that, and the main state and a null child
        // are still returned.
        val deeplinkChatRequestEnvelope = moshi.adapter(DeeplinkChatRequestEnvelope::class.java).fromJson(json)
        return Pair(parseNavigationState(deeplinkChatRequestEnvelope), parseChildNavigationState(deeplinkChatRequestEnvelope))

    }

    /**
     * Parser json object to --Navigation state--
     * @param deeplinkChatRequestEnvelope from API
     * @return  NavigationState parsed
     */
    private fun parseNavigationState(deeplinkChatRequestEnvelope: DeeplinkChatRequestEnvelope?): NavigationState {
        // A missing self falls back to Uri.parse(""), so uri is never null; a missing next becomes
        // a default NavigationNext.
        val self = deeplinkChatRequestEnvelope?.self?.let { Uri.parse(it) } ?: Uri.parse("")
        val next =
                deeplinkChatRequestEnvelope?.next?.let { NavigationNextAdapter.fromJson(it) } ?: NavigationNext()
        return NavigationState(uri = self, next = next)
    }

    /**
     * Parser json object to --navigation state- and resource object
     * deeplink for childRoute (the screen send by deeplinks) and the chatRequest in it
     *
     * @param deeplinkChatRequestEnvelope from API
     * @return NavigationState and ChatRequest parsed
     */
    private fun parseChildNavigationState(deeplinkChatRequestEnvelope: DeeplinkChatRequestEnvelope?): Pair<ChatRequest, NavigationState>? {
        // The child exists only if the deeplink object is present; otherwise the second element is
        // null, and callers must handle that.
        return when (deeplinkChatRequestEnvelope?.deeplink != null) {
            true -> {
                val self = deeplinkChatRequestEnvelope?.deeplink?.self?.let { Uri.parse(it) } ?: Uri.parse("")
                val next = deeplinkChatRequestEnvelope?.deeplink?.next?.let { NavigationNextAdapter.fromJson(it) }
                        ?: NavigationNext()
                val navigationState = NavigationState(uri = self, next = next)

                // Defaults for absent fields are id -1, a default Picture, distance 0.0, created
                // "" and isAnonymous false; expiration stays null.
                val chatRequestId = deeplinkChatRequestEnvelope?.deeplink?.chatRequestId ?: -1
                val photosUrls = deeplinkChatRequestEnvelope?.deeplink?.photosUrl?.let {
                    PictureUrlsAdapter.fromJson(it)
                } ?: Picture()
                val distance = deeplinkChatRequestEnvelope?.deeplink?.distance ?: 0.0
                val createdAt = deeplinkChatRequestEnvelope?.deeplink?.created ?: ""
                // Boost is left null when absent; the !! assertions depend on this null check,
                // which reads the same envelope.
                val boosts: Boost? = when (deeplinkChatRequestEnvelope?.deeplink?.boosts != null) {
                    true -> BoostAdapter.fromJson(deeplinkChatRequestEnvelope!!.deeplink!!.boosts!!)
                    else -> null
                }
                val expiration = deeplinkChatRequestEnvelope?.deeplink?.expiration
                val isAnonymous = deeplinkChatRequestEnvelope?.deeplink?.anonymous ?: false
                val chatRequest = ChatRequest(id = chatRequestId, picture = photosUrls, distance = distance, created = createdAt,
                        boost = boosts, expiration = expiration, isAnonymous = isAnonymous)

                // The inner pair puts the chat request first and the navigation state second,
                // unlike the outer pair, where the main state comes first.
                return Pair(chatRequest, navigationState)
            }
            else -> null
        }
    }
}
