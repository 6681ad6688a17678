/*
 * Combiner for a four-input RxJava operator whose inputs are the nested navigation pair, Messages,
 * a reward list and an Irrelevant signal.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.ChatRequest
import app.pickable.android.core.models.Messages
import app.pickable.android.core.models.Reward
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.functions.Function4

import kotlin.Pair

// Passes the navigation pair through, ignoring the other combined values.
internal object NavigationPairSelector :
    Function4<Pair<NavigationState, Pair<ChatRequest, NavigationState>>, Messages, List<Reward>, Irrelevant, Pair<NavigationState, Pair<ChatRequest, NavigationState>>> {
    /**
     * Messages, rewards and t are accepted only as inputs, so the operator still needs each of the
     * four sources to emit before a result appears, yet the output is the navigation value alone.
     */
    override fun apply(
        ns: Pair<NavigationState, Pair<ChatRequest, NavigationState>>,
        messages: Messages,
        rewards: List<Reward>,
        t: Irrelevant
    ) = ns
}
