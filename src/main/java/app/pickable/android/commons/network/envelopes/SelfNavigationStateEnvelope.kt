/*
 * Pairs the _self string with the nested _next navigation envelope from JSON; both are optional
 * and null when absent.
 */
package app.pickable.android.commons.network.envelopes

import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelfNavigationStateEnvelope(

    @Json(name = "_self")
    val self: String? = null,

    @Json(name = "_next")
    val next: NavigationNextEnvelope? = null,
)
