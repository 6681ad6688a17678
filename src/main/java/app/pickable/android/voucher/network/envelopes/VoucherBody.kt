/*
 * Holds one non-null voucher code, mapped to the JSON field "code".
 */
package app.pickable.android.voucher.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VoucherBody(
    @Json(name = "code") val code: String
)
