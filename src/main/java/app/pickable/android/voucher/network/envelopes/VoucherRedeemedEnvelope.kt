/*
 * Holds an optional list of VoucherEnvelope entries read from the JSON field "vouchers".
 */
package app.pickable.android.voucher.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VoucherRedeemedEnvelope(
    @Json(name = "vouchers") val vouchers:List<VoucherEnvelope>? = null
)
