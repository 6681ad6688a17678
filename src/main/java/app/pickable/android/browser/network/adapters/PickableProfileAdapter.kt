/*
 * Maps each profile envelope in a browser response to a PickableProfile paired with that profile's
 * own navigation state, filling any missing field with a fixed default.
 */
package app.pickable.android.browser.network.adapters

import android.net.Uri
import app.pickable.android.browser.models.PickableProfile
import app.pickable.android.browser.network.envelopes.PickableProfileEnvelope
import app.pickable.android.commons.network.adapters.PictureUrlsAdapter
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.states.NavigationNext
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.adapters.NavigationNextAdapter

object PickableProfileAdapter {

    @JvmStatic
    fun fromJson(pickableProfileEnvelopes: List<PickableProfileEnvelope>): LinkedHashMap<PickableProfile, NavigationState> {
        // The LinkedHashMap keeps profiles in list order, and an empty list gives an empty map.
        // Profiles that compare equal share one key: the later envelope's NavigationState replaces
        // the earlier value while the entry keeps its first position, so the map can be shorter
        // than the input.
        val users = LinkedHashMap<PickableProfile, NavigationState>()
        // The lambda parameter reuses the list's name but holds a single envelope. A missing
        // sessionId, age or height becomes -1, a missing distance becomes 0.0 and missing strings
        // become empty.
        pickableProfileEnvelopes.forEach { pickableProfileEnvelopes ->
            users[PickableProfile(
                sessionId = pickableProfileEnvelopes.sessionId ?: -1,
                sessionEnd = pickableProfileEnvelopes.sessionEnd ?: "",
                picture = pickableProfileEnvelopes.photosUrl?.let { PictureUrlsAdapter.fromJson(it) }
                    ?: Picture(),
                distance = pickableProfileEnvelopes.distance ?: 0.0,
                description = pickableProfileEnvelopes.description ?: "",
                age = pickableProfileEnvelopes.age ?: -1,
                height = pickableProfileEnvelopes.height ?: -1,
            )] = NavigationState(
                uri = pickableProfileEnvelopes.self?.let { Uri.parse(it) } ?: Uri.parse(""),
                next = pickableProfileEnvelopes.next?.let { NavigationNextAdapter.fromJson(it) } ?: NavigationNext()
            )
        }
        return users
    }

}
