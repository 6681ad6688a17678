/*
 * Insertion-ordered map from each profile to its navigation state, plus reward state and an
 * overall navigation state.
 */
package app.pickable.android.browser.models

import app.pickable.android.core.models.states.NavigationState

data class BrowserState(
    val data: LinkedHashMap<PickableProfile, NavigationState>,
    val rewardState: RewardState,
    val state: NavigationState
)
