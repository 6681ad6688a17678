/*
 * Moshi model for the share-link response, where linkUrl defaults to null when link_url is absent.
 */
package app.pickable.android.boost.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BoostShareLinkEnvelope(
    @Json(name = "link_url")
    val linkUrl: String? = null
)
