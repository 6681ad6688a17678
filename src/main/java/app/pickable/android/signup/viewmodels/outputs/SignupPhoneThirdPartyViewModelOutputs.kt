/*
 * Third-party phone step outputs: a user for SDK setup, the loading state, the next navigation
 * state, and back events.
 */
package app.pickable.android.signup.viewmodels.outputs

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.Observable

interface SignupPhoneThirdPartyViewModelOutputs {

    fun initSDKTiers(): Observable<UserMe>

    fun isLoading(): Observable<Boolean>

    fun nextNavigationState(): Observable<NavigationState>

    fun back(): Observable<Irrelevant>
}
