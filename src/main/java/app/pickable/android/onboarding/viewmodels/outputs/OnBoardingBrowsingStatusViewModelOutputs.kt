package app.pickable.android.onboarding.viewmodels.outputs

import app.pickable.android.core.models.states.NavigationState

import io.reactivex.Observable

/**
 * This is the only output; the activity turns each emission into an intent and launches it.
 */
interface OnBoardingBrowsingStatusViewModelOutputs {

    /**
     * Emits on get started button clicked.
     */
    fun nextNavigationState(): Observable<NavigationState>
}
