/*
 * Holds user settings; by default the picture is null, auto flow is off, and both ranges take
 * their own defaults.
 */
package app.pickable.android.core.models

data class UserSettings(
    val picture: Picture? = null,
    val isAutoFlowEnable: Boolean = false,
    val preferenceAgeRange: PreferenceAgeRange = PreferenceAgeRange(),
    val preferenceHeightRange: PreferenceHeightRange = PreferenceHeightRange()
)
