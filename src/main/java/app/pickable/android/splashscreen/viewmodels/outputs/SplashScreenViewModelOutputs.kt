package app.pickable.android.splashscreen.viewmodels.outputs

import app.pickable.android.core.models.ChatRequest
import app.pickable.android.core.models.states.NavigationState
import io.reactivex.Observable
import kotlin.Pair

/**
 * The deeplink streams emit two navigation states. The chat request variant puts the ChatRequest
 * and its own state in the second half of the pair.
 */
interface SplashScreenViewModelOutputs {
    /** Emits when it needs to show the animation. */
    fun showAnimation(): Observable<Boolean>
    /** Emits whether a user is logged in. */
    fun isUserLoggedIn(): Observable<Boolean>
    /** Emits the next navigation state. */
    fun nextNavigationState(): Observable<NavigationState>
    /** Emits the next navigation state for a deep link. */
    fun deeplinkNextNavigationState(): Observable<Pair<NavigationState, NavigationState?>>
    /** Emits the next navigation state and the ChatRequest with its navigation state for a deep link. */
    fun deeplinkChatRequestNextNavigationState(): Observable<Pair<NavigationState, Pair<ChatRequest, NavigationState>?>>
}
