/*
 * Declares the height editor's output streams, limited to success and skip.
 */
package app.pickable.android.profile.viewmodels.outputs

import app.pickable.android.core.libs.rx.Irrelevant

import io.reactivex.Observable

interface EditHeightViewModelOutputs {
    fun userHeightEditedSuccessfully(): Observable<Irrelevant>
    fun skip(): Observable<Irrelevant>
}
