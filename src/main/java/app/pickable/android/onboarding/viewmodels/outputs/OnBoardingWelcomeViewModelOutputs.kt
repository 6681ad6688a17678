package app.pickable.android.onboarding.viewmodels.outputs

import app.pickable.android.core.models.Session
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.Observable

/**
 * There are three independent streams: the user whose picture is shown, the screen to go to next,
 * and the session offered in the start dialog.
 */
interface OnBoardingWelcomeViewModelOutputs {

    /**
     * Emits when logged in user picture should display.
     */
    fun displayUserPicture(): Observable<UserMe>

    /**
     * Emits next navigation state.
     */
    fun nextNavigationState(): Observable<NavigationState>

    /**
     * Emits when session start dialog should display.
     */
    fun showSessionStartDialog(): Observable<Session>
}
