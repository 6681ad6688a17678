/*
 * Response envelope with optional phone, _self and _next fields; every property defaults to null,
 * so any of them may be absent from the JSON.
 */
package app.pickable.android.signup.network.envelopes

import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneNavigationEnvelope(
    @Json(name = "phone")
    val phone: String? = null,

    @Json(name = "_self")
    val self: String? = null,

    @Json(name = "_next")
    val next: NavigationNextEnvelope? = null
)
