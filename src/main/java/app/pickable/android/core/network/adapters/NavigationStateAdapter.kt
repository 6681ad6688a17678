/*
 * Converts NavigationStateEnvelope into NavigationState, either from an envelope that is already
 * parsed or straight from a JSON string with a supplied Moshi instance. Both paths hand next to
 * NavigationNextAdapter, which calls back into this object for each nested state, so one call
 * converts the whole tree.
 */
package app.pickable.android.core.network.adapters

import android.net.Uri
import app.pickable.android.core.models.states.NavigationNext
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.NavigationStateEnvelope
import com.squareup.moshi.Moshi
import java.io.IOException

object NavigationStateAdapter {

    @JvmStatic
    fun fromJson(navigationStateEnvelope: NavigationStateEnvelope) : NavigationState {
        // A null uri becomes Uri.parse(""), a null name an empty string, and a null next an empty
        // NavigationNext().
        return NavigationState(
            uri = navigationStateEnvelope.uri?.let { Uri.parse(it) } ?: Uri.parse(""),
            name = navigationStateEnvelope.name ?: "",
            next = navigationStateEnvelope.next?.let { NavigationNextAdapter.fromJson(it) } ?: NavigationNext()
        )
    }

    @JvmStatic
    @Throws(IOException::class)
    fun fromJson(moshi: Moshi, json: String): NavigationState? {
        // Malformed JSON raises IOException; if the envelope comes back null, every field takes
        // its default, so this returns a non-null state despite its nullable type.
        val navigationStateEnvelope = moshi.adapter(NavigationStateEnvelope::class.java).fromJson(json)
        return NavigationState(
            uri = navigationStateEnvelope?.uri?.let { Uri.parse(it) } ?: Uri.parse(""),
            name = navigationStateEnvelope?.name ?: "",
            next = navigationStateEnvelope?.next?.let { NavigationNextAdapter.fromJson(it) } ?: NavigationNext()
        )
    }


}
