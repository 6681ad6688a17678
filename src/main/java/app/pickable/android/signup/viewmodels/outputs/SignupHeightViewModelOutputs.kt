/*
 * Height step outputs: a unit-system flag, the next navigation state, and back events.
 */
package app.pickable.android.signup.viewmodels.outputs

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.Observable

interface SignupHeightViewModelOutputs {

    /**
     * Emits a Boolean that tells the screen which unit system to show.
     */
    fun isImperialMetrics(): Observable<Boolean>

    fun nextNavigationState(): Observable<NavigationState>

    fun back(): Observable<Irrelevant>
}
