/*
 * Request body pairing required phone and token strings under the JSON keys phone and token.
 */
package app.pickable.android.signup.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneTokenEnvelopeBody(
    @Json(name = "phone")
    val phone: String,

    @Json(name = "token")
    val token: String
)
