/*
 * Moshi model for an optional count and period string; each stays null when the JSON omits it.
 */
package app.pickable.android.core.libs.remoteconfig

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecurringFreeChatRequest(
  @Json(name = "number") val number: Int? = null,
  @Json(name = "period") val period: String? = null
)
