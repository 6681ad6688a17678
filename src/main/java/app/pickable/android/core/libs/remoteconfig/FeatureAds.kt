/*
 * Maps JSON keys enable and active_ads to a flag and string list, defaulting to false and empty.
 */
package app.pickable.android.core.libs.remoteconfig

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureAds(
    @Json(name = "enable")
    val enable: Boolean = false,
    @Json(name = "active_ads")
    val activeAds: List<String> = listOf()
)
