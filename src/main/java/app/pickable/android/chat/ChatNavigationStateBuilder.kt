/*
 * Copies a navigation state, keeping its name and next step, but with the channel URL substituted
 * into its URI template.
 */
package app.pickable.android.chat

import android.net.Uri
import app.pickable.android.core.models.states.NavigationState
import kotlin.jvm.JvmStatic

object ChatNavigationStateBuilder {

  private const val URL_PLACEHOLDER = "{url}"

  @JvmStatic
  fun build(navigationState: NavigationState, channelUrl: String): NavigationState {
    // Matching ignores case, so "x?to={URL}" with "abc" becomes "x?to=abc". The channel URL is
    // inserted without encoding.
    val navUri = Uri.parse(navigationState.uri.toString().replace(URL_PLACEHOLDER, channelUrl, true))
    return NavigationState(navUri, navigationState.name, navigationState.next)
  }
}
