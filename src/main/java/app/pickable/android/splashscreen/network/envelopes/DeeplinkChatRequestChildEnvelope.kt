/*
 * Describes one chat request reached from a deep link: photo URLs, distance, request id, created
 * and expiration strings, boosts, an anonymous flag, and navigation links to itself and the next
 * step. Every field is nullable and defaults to null, so any subset of keys can be parsed.
 */
package app.pickable.android.splashscreen.network.envelopes

import app.pickable.android.commons.network.envelopes.BoostsEnvelope
import app.pickable.android.commons.network.envelopes.PictureUrlsEnvelope
import app.pickable.android.core.network.envelopes.NavigationNextEnvelope

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeeplinkChatRequestChildEnvelope(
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
    // --- --- --- Navigation --- --- ---
    @Json(name = "_self")
    val self: String? = null,
    @Json(name = "_next")
    val next: NavigationNextEnvelope? = null
)
