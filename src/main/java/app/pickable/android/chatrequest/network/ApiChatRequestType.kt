/*
 * Declares the chat request network calls; each takes an HttpTransition and returns an RxJava
 * Observable. Sending, refusing and reporting yield Empty, and accepting yields the next
 * NavigationState. Initiating or uploading a picture yields the Picture paired with a
 * NavigationState.
 */
package app.pickable.android.chatrequest.network

import app.pickable.android.core.models.Empty
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.Observable

import java.io.File

interface ApiChatRequestType {
    /**
     * Takes only a session id, unlike sendChatRequest, which also carries a picture id and the
     * auto-flow flag.
     */
    fun sendAnonymousChatRequest(httpTransition: HttpTransition, sessionId: Int): Observable<Empty>
    fun sendChatRequest(httpTransition: HttpTransition, sessionId: Int, pictureId: String, isAutoFlowEnable: Boolean): Observable<Empty>
    fun acceptChatRequest(httpTransition: HttpTransition): Observable<NavigationState>
    fun refuseChatRequest(httpTransition: HttpTransition): Observable<Empty>
    fun initiateChatRequest(httpTransition: HttpTransition, sessionId: Int): Observable<Pair<Picture, NavigationState>>
    fun uploadChatRequestPicture(httpTransition: HttpTransition, file: File): Observable<Pair<Picture, NavigationState>>
    fun reportChatRequest(httpTransition: HttpTransition, reason: String): Observable<Empty>
}
