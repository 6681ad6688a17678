/*
 * Turns a list of chat request envelopes into an ordered map from each ChatRequest to its
 * NavigationState, one entry per envelope. Missing envelope fields get fixed defaults. Pictures,
 * boosts and next links are handed to their own adapters.
 */
package app.pickable.android.chat.network.adapters

import android.net.Uri
import app.pickable.android.chat.network.envelopes.ChatRequestEnvelope
import app.pickable.android.commons.network.adapters.BoostAdapter
import app.pickable.android.commons.network.adapters.PictureUrlsAdapter
import app.pickable.android.core.models.ChatRequest
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.states.NavigationNext
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.adapters.NavigationNextAdapter

object ChatRequestAdapter {

    @JvmStatic
    fun fromJson(chatRequestList: List<ChatRequestEnvelope>): LinkedHashMap<ChatRequest, NavigationState> {
        // A LinkedHashMap keeps entries in list order. If two envelopes give keys that compare
        // equal, the later value replaces the earlier one but keeps the first key's position. An
        // empty list gives an empty map.
        val linkedMap = LinkedHashMap<ChatRequest, NavigationState>()
        // Defaults for absent fields: a missing id becomes -1, distance becomes 0.0, created
        // becomes "", anonymous becomes false and self becomes an empty Uri. Boosts and expiration
        // stay null when they are absent.
        chatRequestList.forEach { envelope ->
            linkedMap[ChatRequest(
                envelope.chatRequestId?: -1,
                envelope.photosUrl?.let { pictureUrls -> PictureUrlsAdapter.fromJson(pictureUrls) } ?: Picture(),
                envelope.distance ?: 0.0,
                envelope.created ?: "",
                envelope.boosts?.let { boostEnvelope -> BoostAdapter.fromJson(boostEnvelope) },
                envelope.expiration,
                envelope.anonymous ?: false
            )] =
                NavigationState(
                    envelope.self?.let { selfUrl -> Uri.parse(selfUrl)}?: Uri.parse(""),
                    next = envelope.next?.let { nextEnvelope -> NavigationNextAdapter.fromJson(nextEnvelope) } ?: NavigationNext()
                )
        }
        return linkedMap
    }

}
