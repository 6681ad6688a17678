/*
 * Holds a height range's max and min, each defaulting to -1.
 */
package app.pickable.android.core.models

data class PreferenceHeightRange(
    val max: Int = -1,
    val min: Int = -1
)
