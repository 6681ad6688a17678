package app.pickable.android.splashscreen.network.adapters

import android.net.Uri

import app.pickable.android.core.models.states.NavigationNext
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.adapters.NavigationNextAdapter
import app.pickable.android.splashscreen.network.envelopes.DeeplinkEnvelope

import com.squareup.moshi.Moshi

import kotlin.Pair
import kotlin.jvm.JvmStatic

/**
 * This is the chat-request adapter without the chat request, and it uses the same defaults for
 * missing values.
 */
object DeeplinkDefaultNavigationAdapter {
    /**
     * Adapts a Json Envelop object into a navigation state and navigation state
     *
     * @param json JSON string
     * @return Pair<NavigationState, NavigationState>
     */
    @JvmStatic
    fun fromJson(moshi: Moshi, json: String): Pair<NavigationState, NavigationState?> {
        // A null envelope still yields a Pair: a default self state and a null child route.
        val deeplinkEnvelope = moshi.adapter(DeeplinkEnvelope::class.java).fromJson(json)
        return Pair(parseNavigationState(deeplinkEnvelope), parseChildNavigationState(deeplinkEnvelope))
    }

    /**
     * Parser json object to --Navigation state--
     * @param deeplinkEnvelope from API
     * @return  NavigationState parsed
     */
    private fun parseNavigationState(deeplinkEnvelope: DeeplinkEnvelope?): NavigationState {
        // A missing next is replaced by an empty NavigationNext, so the result is never null.
        val self = deeplinkEnvelope?.self?.let { Uri.parse(it) } ?: Uri.parse("")
        val next = deeplinkEnvelope?.next?.let { NavigationNextAdapter.fromJson(it) }
                ?: NavigationNext()
        return NavigationState(uri = self, next = next)
    }

    /**
     * Parser json object to --navigation state- deeplink for childRoute (the screen send by deeplinks)
     * @param deeplinkEnvelope from API
     * @return  NavigationState parsed
     */
    private fun parseChildNavigationState(deeplinkEnvelope: DeeplinkEnvelope?): NavigationState? {
        // The child route is null only when the deeplink object is absent. If it exists but is
        // empty, it becomes a default state.
        return when (deeplinkEnvelope?.deeplink != null) {
            true -> {
                val self = deeplinkEnvelope?.deeplink?.self?.let { Uri.parse(it) } ?: Uri.parse("")
                val next = deeplinkEnvelope?.deeplink?.next?.let { NavigationNextAdapter.fromJson(it) }
                        ?: NavigationNext()
                return NavigationState(uri = self, next = next)
            }
            else -> null
        }
    }
}
