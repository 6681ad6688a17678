/*
 * Moshi model for the rejection-reason response. Its reason is null when the picture_reject_reason
 * key is absent.
 */
package app.pickable.android.dashboard.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RejectPictureReasonEnvelope(
    @Json(name = "picture_reject_reason")
    val pictureRejectReason: String? = null
)
