/*
 * Decodes a JSON reply that carries only navigation links into a NavigationState. The self link
 * becomes a Uri, parsed from an empty string when absent, and the next block goes through
 * NavigationNextAdapter or falls back to a default NavigationNext.
 */
package app.pickable.android.commons.network.adapters

import android.net.Uri

import app.pickable.android.commons.network.envelopes.SelfNavigationStateEnvelope
import app.pickable.android.core.models.states.NavigationNext
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.adapters.NavigationNextAdapter

import com.squareup.moshi.Moshi

import java.io.IOException

object SelfNavigationStateAdapter {

    @JvmStatic
    @Throws(IOException::class)
    fun fromJson(moshi: Moshi, json: String): NavigationState {
        val navigationEnvelope = moshi.adapter(SelfNavigationStateEnvelope::class.java).fromJson(json)
        val selfUri = navigationEnvelope?.self?.let { Uri.parse(it) } ?: Uri.parse("")
        val nextNavigation = navigationEnvelope?.next?.let { NavigationNextAdapter.fromJson(it) } ?: NavigationNext()
        return NavigationState(uri = selfUri, next = nextNavigation)
    }
}
