/*
 * Holds a required minimum and maximum height, written as JSON keys min and max.
 */
package app.pickable.android.settings.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeightPreferenceBody(
    @Json(name = "min")
    val min: Int,
    @Json(name = "max")
    val max: Int
) {}
