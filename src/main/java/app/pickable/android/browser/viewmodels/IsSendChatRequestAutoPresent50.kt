/*
 * An RxJava predicate over NavigationState that is true when NextHttpTransition.isPresent finds an
 * entry named "send_chat_request_auto" in the given state.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.core.models.states.NavigationState
import io.reactivex.functions.Predicate

internal object IsSendChatRequestAutoPresent50 : Predicate<NavigationState> {
  override fun test(it: NavigationState): Boolean {
     return NextHttpTransition.isPresent(it,"send_chat_request_auto")
  }
}
