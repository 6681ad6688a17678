/*
 * Builds a NavigationNext from its envelope by converting each state with NavigationStateAdapter
 * and each transition with HttpTransitionAdapter.
 */
package app.pickable.android.core.network.adapters

import app.pickable.android.core.models.states.NavigationNext
import app.pickable.android.core.network.envelopes.NavigationNextEnvelope

object NavigationNextAdapter {

    @JvmStatic
    fun fromJson(navigationNextEnvelope: NavigationNextEnvelope) : NavigationNext {
        // A null list becomes an empty list, so the model never holds null lists; map keeps
        // element order.
        return NavigationNext(
            states = navigationNextEnvelope.states?.map { NavigationStateAdapter.fromJson(it) } ?: listOf(),
            transitions = navigationNextEnvelope.transitions?.map { HttpTransitionAdapter.fromJson(it) } ?: listOf()
        )
    }

}
