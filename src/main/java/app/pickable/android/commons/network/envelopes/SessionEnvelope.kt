/*
 * Holds session figures parsed from JSON: counts of men and women around, views, rank and chat
 * requests, the started, ends and trend strings, and nested boost data, each null when missing.
 */
package app.pickable.android.commons.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionEnvelope(

    @Json(name = "women_around")
    val womenAround: Int? = null,

    @Json(name = "views")
    val views: Int? = null,

    @Json(name = "started")
    val started: String? = null,

    @Json(name = "rank")
    val rank: Int? = null,

    @Json(name = "men_around")
    val menAround: Int? = null,

    @Json(name = "ends")
    val ends: String? = null,

    @Json(name = "chat_requests")
    val chatRequests: Int? = null,

    @Json(name = "boosts")
    val boosts: BoostsEnvelope? = null,

    @Json(name = "trend")
    val trend: String? = null,
)
