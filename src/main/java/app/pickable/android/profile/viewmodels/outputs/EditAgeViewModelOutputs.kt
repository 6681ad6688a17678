/*
 * Declares the age editor's output streams: previous value, save button state, success and skip.
 */
package app.pickable.android.profile.viewmodels.outputs

import app.pickable.android.core.libs.rx.Irrelevant

import io.reactivex.Observable

interface EditAgeViewModelOutputs {
    fun previousAge(): Observable<String>
    /**
     * Emits true or false to toggle the save button as the age input changes.
     */
    fun enableAgeSaveButton(): Observable<Boolean>
    fun userAgeEditedSuccessfully(): Observable<Irrelevant>
    fun skip(): Observable<Irrelevant>
}
