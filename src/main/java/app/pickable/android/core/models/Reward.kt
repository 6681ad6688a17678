/*
 * Holds display text and media for a reward; only anim may be null.
 */
package app.pickable.android.core.models

data class Reward(
    val id: String,
    val icon: String,
    val picture: String,
    val anim: String?,
    val title: String,
    val subtitle: String,
    val incentiveText: String
)
