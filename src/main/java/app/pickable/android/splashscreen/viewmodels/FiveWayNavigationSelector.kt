/*
 * RxJava Function5 that returns its second argument, the NavigationState, unchanged. The two
 * Irrelevant values, the Messages and the reward list are ignored and do not affect the result.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.Messages
import app.pickable.android.core.models.Reward
import app.pickable.android.core.models.states.NavigationState
import io.reactivex.functions.Function5

/** Keeps only the NavigationState of the combined values.
  */
internal object FiveWayNavigationSelector : Function5<Irrelevant, NavigationState, Messages, List<Reward>, Irrelevant, NavigationState> {
    override fun apply(irrelevant: Irrelevant, ns: NavigationState, messages: Messages, list: List<Reward>, otherIrrelevant: Irrelevant) = ns
}
