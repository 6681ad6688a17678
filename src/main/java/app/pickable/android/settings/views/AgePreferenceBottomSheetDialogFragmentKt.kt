/*
 * Age range bounds; seek bar values are offsets from MIN_AGE.
 */
package app.pickable.android.settings.views

internal const val MAX_AGE = 99
internal const val MIN_AGE = 18
