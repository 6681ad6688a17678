/*
 * Declares the step-by-step profile editor's output streams, covering navigation, progress, user
 * data and the completion signal.
 */
package app.pickable.android.profile.viewmodels.outputs

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.Observable

interface EditUserViewModelOutputs {
    fun back(): Observable<Irrelevant>
    /**
     * Emits an Int progress value as the editor moves between steps.
     */
    fun updateProgress(): Observable<Int>
    fun initUserViews(): Observable<UserMe>
    /**
     * Each step fragment is started with a NavigationState, and each fragment has its own stream.
     */
    fun initEditAgeFragment(): Observable<NavigationState>
    fun initEditHeightFragment(): Observable<NavigationState>
    fun initEditDescriptionFragment(): Observable<NavigationState>
    /**
     * Signals that all steps are done.
     */
    fun editProfileComplete(): Observable<Irrelevant>
}
