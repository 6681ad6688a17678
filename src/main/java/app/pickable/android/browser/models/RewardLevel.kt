/*
 * Current reward id paired with an integer progress value.
 */
package app.pickable.android.browser.models

data class RewardLevel(
    val currentRewardId: String,
    val progress: Int
)
