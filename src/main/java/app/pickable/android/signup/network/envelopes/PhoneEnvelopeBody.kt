/*
 * Request body with one required phone string, written under the JSON key phone.
 */
package app.pickable.android.signup.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneEnvelopeBody(
    @Json(name = "phone")
    val phone: String
)
