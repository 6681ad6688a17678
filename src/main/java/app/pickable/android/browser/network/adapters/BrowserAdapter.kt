/*
 * Turns a browser JSON response into a BrowserState. Moshi first parses the text into a
 * BrowserEnvelope, then PickableProfileAdapter maps the user list, RewardStateAdapter maps the
 * reward fields and NavigationNextAdapter maps the _next link. When the envelope or one of its
 * fields is null, that part falls back to an empty or default value, but malformed JSON still
 * throws from Moshi.
 */
package app.pickable.android.browser.network.adapters

import android.net.Uri
import app.pickable.android.browser.models.BrowserState
import app.pickable.android.browser.models.RewardState
import app.pickable.android.browser.network.envelopes.BrowserEnvelope
import app.pickable.android.core.models.states.NavigationNext
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.adapters.NavigationNextAdapter
import com.squareup.moshi.Moshi

object BrowserAdapter {

    @JvmStatic
    fun fromJson(
        moshi: Moshi,
        json: String
    ): BrowserState {
        val browserEnvelope = moshi.adapter(BrowserEnvelope::class.java).fromJson(json)
        val users = browserEnvelope?.users?.let { PickableProfileAdapter.fromJson(it) } ?: LinkedHashMap()

        // Rewards come from the same envelope as the users, because level and unlocked_rewards sit
        // beside users at the top level of this JSON.
        val rewards = browserEnvelope?.let { RewardStateAdapter.fromEnvelope(it) } ?: RewardState()

        val state = NavigationState(
            uri = browserEnvelope?.self?.let { Uri.parse(it) } ?: Uri.parse(""),
            next = browserEnvelope?.next?.let { NavigationNextAdapter.fromJson(it) } ?: NavigationNext()
        )

        return BrowserState(
            data = users,
            rewardState = rewards,
            state = state,
        )
    }

}
