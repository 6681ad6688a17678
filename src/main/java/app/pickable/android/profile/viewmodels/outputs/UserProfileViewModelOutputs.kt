/*
 * Declares the profile screen's outputs: the user, session dialogs and countdown, rank and banner
 * visibility, offline confirmation, back and the reward video.
 */
package app.pickable.android.profile.viewmodels.outputs

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.Session
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.Observable

interface UserProfileViewModelOutputs {
    /**
     * Unlike the other outputs, this returns the current NavigationState synchronously instead of
     * a stream.
     */
    fun navigationState(): NavigationState
    /**
     * Emits each later NavigationState as a stream, as opposed to the one-off read above.
     */
    fun nextNavigationState(): Observable<NavigationState>
    fun userMe(): Observable<UserMe>
    fun displayRankStartViews(): Observable<Boolean>
    fun showBanner(): Observable<Boolean>
    /**
     * Both the start dialog and the countdown receive the Session to display.
     */
    fun showSessionStartDialog(): Observable<Session>
    fun showSessionCountDown(): Observable<Session>
    fun hideSessionButton(): Observable<Irrelevant>
    fun showConfirmationGoOfflineDialog(): Observable<Irrelevant>
    fun back(): Observable<Irrelevant>
    fun displayRewardVideo(): Observable<Irrelevant>
}
