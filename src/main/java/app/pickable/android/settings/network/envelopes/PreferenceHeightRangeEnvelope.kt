package app.pickable.android.settings.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both bounds are optional; absent or null keys leave them null.
 */
@JsonClass(generateAdapter = true)
class PreferenceHeightRangeEnvelope(

    @Json(name = "max")
    val max: Int? = null,

    @Json(name = "min")
    val min: Int? = null

) {}
