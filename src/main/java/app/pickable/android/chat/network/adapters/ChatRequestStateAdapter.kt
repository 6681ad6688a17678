/*
 * Decodes a chat request list response with Moshi into a ChatRequestsState. The state holds the
 * request map built by ChatRequestAdapter together with the list's own self and next navigation. A
 * body that decodes to null gives an empty map, an empty self Uri and a default NavigationNext.
 */
package app.pickable.android.chat.network.adapters

import android.net.Uri
import app.pickable.android.chat.models.ChatRequestsState
import app.pickable.android.chat.network.envelopes.ChatRequestListEnvelope
import app.pickable.android.core.models.states.NavigationNext
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.adapters.NavigationNextAdapter
import com.squareup.moshi.Moshi
import java.io.IOException

object ChatRequestStateAdapter {

    @JvmStatic
    @Throws(IOException::class)
    fun fromJson(moshi: Moshi, json: String): ChatRequestsState {
        val envelope: ChatRequestListEnvelope? = moshi.adapter(ChatRequestListEnvelope::class.java).fromJson(json)
        return ChatRequestsState(
            if (envelope != null) {
                // A missing chatRequests array gives the same empty map as a null envelope, so
                // callers never receive a null map.
                envelope.chatRequests?.let { chatRequests -> ChatRequestAdapter.fromJson(chatRequests) }?: LinkedHashMap()
            }
            else {
                LinkedHashMap()
            },
            NavigationState(
                if (envelope != null) {
                    // A missing self link becomes Uri.parse(""), an empty relative Uri, rather
                    // than null.
                    envelope.self?.let { self -> Uri.parse(self) } ?: Uri.parse("")
                }
                else {
                    Uri.parse("")
                },
                next = if (envelope != null) {
                    envelope.next?.let { next -> NavigationNextAdapter.fromJson(next) } ?: NavigationNext()
                }
                else {
                    NavigationNext()
                }
            )
        )
    }
}
