/*
 * Request body carrying one required code string under the JSON key code.
 */
package app.pickable.android.signup.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneThirdPartyBody(
    @Json(name = "code")
    val code: String
)
