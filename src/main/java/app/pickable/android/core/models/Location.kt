/*
 * Pairs a latitude and a longitude as doubles, with no defaults.
 */
package app.pickable.android.core.models

data class Location(
    val latitude: Double,
    val longitude: Double
)
