/*
 * Holds the current rewards list, which refresh replaces whole.
 */
package app.pickable.android.core.libs

import app.pickable.android.core.models.Reward

/**
 * Contract for the rewards list fetched at start; empty until the first refresh.
 */
interface RewardsType {
  fun rewards(): List<Reward>
  fun refresh(freshRewards: List<Reward>)
}
