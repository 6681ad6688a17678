/*
 * An RxJava mapping function that replaces a NavigationState with the state
 * NextNavigationState.getByName returns for the name "send_chat_request".
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.commons.NextNavigationState
import app.pickable.android.core.models.states.NavigationState
import io.reactivex.functions.Function

internal object SendChatRequestNavigationState45 : Function<NavigationState, NavigationState> {
  override fun apply(it: NavigationState): NavigationState {
     return NextNavigationState.getByName(it,"send_chat_request")
  }
}
