/*
 * An RxJava predicate over NavigationState that is true when NextNavigationState.isNotPresent
 * reports no state named "send_chat_request" in the given state.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.commons.NextNavigationState
import app.pickable.android.core.models.states.NavigationState
import io.reactivex.functions.Predicate

internal object IsSendChatRequestNotPresent49 : Predicate<NavigationState> {
  override fun test(it: NavigationState): Boolean {
     return NextNavigationState.isNotPresent(it,"send_chat_request")
  }
}
