package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.libs.RewardsType
import app.pickable.android.core.models.Reward

/** Passes each list of rewards to RewardsType.refresh.
  */
internal class RewardsRefresher(private val type: RewardsType) : (List<Reward>) -> Unit {
    override fun invoke(p1: List<Reward>) {
        // Passes the received list to refresh; empty lists are not filtered out.
        type.refresh(p1)
    }
}
