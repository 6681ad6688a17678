package app.pickable.android.commons.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every limit defaults to null, so a missing key decodes without error.
 */
@JsonClass(generateAdapter = true)
data class UpdatePictureRequirementEnvelope(
    @Json(name = "min_width") val minWidth: Int? = null,
    @Json(name = "min_height") val minHeight: Int? = null,
    @Json(name = "max_size") val maxSize: Int? = null
)
