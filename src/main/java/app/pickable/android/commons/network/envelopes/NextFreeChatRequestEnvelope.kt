/*
 * Carries the "next_free_chat_request" string as date, null when absent.
 */
package app.pickable.android.commons.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NextFreeChatRequestEnvelope(
  @Json(name = "next_free_chat_request") val date: String? = null
)
