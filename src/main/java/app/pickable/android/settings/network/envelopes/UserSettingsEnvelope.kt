/*
 * Holds a user's settings as exchanged in JSON: photo URLs and photo id, the autoflow flag, and
 * the age and height filters, each nullable and null when its key is absent.
 */
package app.pickable.android.settings.network.envelopes

import app.pickable.android.commons.network.envelopes.PictureUrlsEnvelope

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserSettingsEnvelope(
    @Json(name = "photos_url")
    val photosUrl: PictureUrlsEnvelope? = null,
    @Json(name = "photo_id")
    val photosId: String? = null,
    @Json(name = "autoflow")
    val isAutoFlowEnable: Boolean? = null,
    @Json(name = "age_filter")
    val ageFilter: PreferenceAgeRangeEnvelope? = null,
    @Json(name = "height_filter")
    val heightFilter: PreferenceHeightRangeEnvelope? = null
)
