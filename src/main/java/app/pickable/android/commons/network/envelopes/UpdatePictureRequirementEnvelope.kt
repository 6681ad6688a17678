package app.pickable.android.commons.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi

import java.io.IOException

/**
 * Every limit defaults to null, so a missing key decodes without error.
 */
@JsonClass(generateAdapter = true)
data class UpdatePictureRequirementEnvelope(
    @Json(name = "min_width") val minWidth: Int? = null,
    @Json(name = "min_height") val minHeight: Int? = null,
    @Json(name = "max_size") val maxSize: Int? = null
) {
    companion object {
        /**
         * The requirement [json] holds, or null when it is empty, malformed or lacks either
         * minimum. A JSON null gives null too.
         */
        fun parse(moshi: Moshi, json: String): UpdatePictureRequirementEnvelope? = try {
            moshi.adapter(UpdatePictureRequirementEnvelope::class.java).fromJson(json)
                ?.takeIf { it.minWidth != null && it.minHeight != null }
        } catch (e: IOException) {
            null
        } catch (e: JsonDataException) {
            null
        }
    }
}
