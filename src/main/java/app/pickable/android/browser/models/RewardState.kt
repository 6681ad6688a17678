/*
 * Optional current reward level plus unlocked ids, empty by default.
 */
package app.pickable.android.browser.models

data class RewardState (
    val level: RewardLevel? = null,
    val unlocked: List<String> = emptyList()
)
