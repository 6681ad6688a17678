/*
 * Carries one optional reason string, written under the JSON key reason.
 */
package app.pickable.android.commons.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportBody(
    @Json(name = "reason") val reason: String? = null,
)
