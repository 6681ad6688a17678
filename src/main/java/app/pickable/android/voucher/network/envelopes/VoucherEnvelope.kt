/*
 * Holds voucher code, value and redeemed date, each nullable and defaulting to null; the date maps
 * to JSON "redeemed_date".
 */
package app.pickable.android.voucher.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VoucherEnvelope(
    @Json(name = "code") val code: String? = null,
    @Json(name = "value") val value: String? = null,
    @Json(name = "redeemed_date") val redeemedDate: String? = null
)
