/*
 * Declares the description editor's output streams: the previous text, success on save, and skip.
 */
package app.pickable.android.profile.viewmodels.outputs

import app.pickable.android.core.libs.rx.Irrelevant

import io.reactivex.Observable

interface EditDescriptionViewModelOutputs {
    fun previousDescription(): Observable<String>
    fun userDescriptionEditedSuccessfully(): Observable<Irrelevant>
    fun skip(): Observable<Irrelevant>
}
