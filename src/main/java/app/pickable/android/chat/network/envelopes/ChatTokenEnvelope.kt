/*
 * Holds the chat token read from the "chat_token" key, which is empty when that key is absent.
 */
package app.pickable.android.chat.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatTokenEnvelope(
  @Json(name = "chat_token")
  val chatToken: String = ""
)
