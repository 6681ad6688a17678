/*
 * RxJava Function4 returning its first argument, the pair of NavigationState values, untouched.
 * The Messages, the reward list and the Irrelevant argument take no part in the result, so only
 * the pair flows on.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.Messages
import app.pickable.android.core.models.Reward
import app.pickable.android.core.models.states.NavigationState
import io.reactivex.functions.Function4

/** Keeps only the NavigationState pair of the combined values.
  */
internal object PairNavigationStateSelector4 : Function4<Pair<NavigationState, NavigationState>, Messages, List<Reward>, Irrelevant, Pair<NavigationState, NavigationState>> {
    override fun apply(ns: Pair<NavigationState, NavigationState>, messages: Messages, list: List<Reward>, irrelevant: Irrelevant) = ns
}
