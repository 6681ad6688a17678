/*
 * Describes one chat request as received over the network, mapping snake_case and
 * underscore-prefixed JSON keys onto Kotlin properties. Every property is nullable and defaults to
 * null, so an envelope can be built from JSON holding any subset of these keys.
 */
package app.pickable.android.chat.network.envelopes

import app.pickable.android.commons.network.envelopes.BoostsEnvelope
import app.pickable.android.commons.network.envelopes.PictureUrlsEnvelope
import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi code generation is requested here, and ChatRequestEnvelopeJsonAdapter in this package
 * implements that adapter for this type.
 */
@JsonClass(generateAdapter = true)
data class ChatRequestEnvelope(

    @Json(name = "photos_url")
    val photosUrl: PictureUrlsEnvelope? = null,

    @Json(name = "distance")
    val distance: Double? = null,

    @Json(name = "chat_request_id")
    val chatRequestId: Int? = null,

    @Json(name = "created")
    val created: String? = null,

    @Json(name = "boosts")
    val boosts: BoostsEnvelope? = null,

    @Json(name = "expiration")
    val expiration: String? = null,

    @Json(name = "anonymous")
    val anonymous: Boolean? = null,

    @Json(name = "_self")
    val self: String? = null,

    @Json(name = "_next")
    val next: NavigationNextEnvelope? = null
)
