package app.pickable.android.boost.viewmodels.outputs

import app.pickable.android.core.libs.rx.Irrelevant

import io.reactivex.Observable

/**
 * link fills the on-screen text view. shareLink is sent as plain text to another app.
 */
interface BoostShareLinkViewModelOutputs {

    /** Emits back button event **/
    fun back(): Observable<Irrelevant>

    /** Emits generated sharable link **/
    fun link(): Observable<String>

    /** Emits generated sharable link to share **/
    fun shareLink(): Observable<String>
}
