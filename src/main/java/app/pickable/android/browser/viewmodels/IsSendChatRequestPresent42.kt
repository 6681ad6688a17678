/*
 * An RxJava predicate over NavigationState that is true when NextNavigationState.isPresent finds a
 * state named "send_chat_request" in it.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.commons.NextNavigationState
import app.pickable.android.core.models.states.NavigationState
import io.reactivex.functions.Predicate

internal object IsSendChatRequestPresent42 : Predicate<NavigationState> {
  override fun test(it: NavigationState): Boolean {
     return NextNavigationState.isPresent(it,"send_chat_request")
  }
}
