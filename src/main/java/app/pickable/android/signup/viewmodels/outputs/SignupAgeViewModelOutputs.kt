/*
 * Age step outputs: the next navigation state, whether the save button is enabled, and back
 * events.
 */
package app.pickable.android.signup.viewmodels.outputs

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.Observable

interface SignupAgeViewModelOutputs {

    fun nextNavigationState(): Observable<NavigationState>

    /**
     * Emits true or false, which the screen applies to the save button's enabled state.
     */
    fun enableAgeSaveButton(): Observable<Boolean>

    fun back(): Observable<Irrelevant>
}
