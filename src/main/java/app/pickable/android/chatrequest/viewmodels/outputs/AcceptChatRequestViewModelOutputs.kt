/*
 * Declares the streams the accept-chat-request view drives its UI from: navigation after
 * acceptance, refusal, closing, interstitial display and the refusal reasons to show.
 */
package app.pickable.android.chatrequest.viewmodels.outputs

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.ChatRequest
import app.pickable.android.core.models.ReportReason
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.Observable

interface AcceptChatRequestViewModelOutputs {
    /**
     * Of the two success streams, only acceptance carries a NavigationState, so the view can
     * choose where to go next.
     */
    fun acceptedSuccessfully(): Observable<NavigationState>
    fun back(): Observable<Irrelevant>
    fun chatRequest(): Observable<ChatRequest>
    fun close(): Observable<Irrelevant>
    fun displayInterstitial(): Observable<Irrelevant>
    fun refusedSuccessfully(): Observable<Irrelevant>
    fun showInterstitial(): Observable<Boolean>
    fun showRefuseReasons(): Observable<ReportReason>
    fun userBanOrDelete(): Observable<Irrelevant>
}
