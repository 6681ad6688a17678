/*
 * Reads and writes ChatRequestListEnvelope JSON with Moshi, mapping the keys chat_requests, _self
 * and _next to its three nullable properties through one delegate adapter per property type.
 * fromJson walks the object once and notes which keys appeared. It then copies only those keys
 * over a default-constructed envelope, so absent keys keep the class defaults while explicit nulls
 * stay null. toJson emits the three keys in a fixed order and hands nulls to the delegates.
 */
package app.pickable.android.chat.network.envelopes

import app.pickable.android.core.network.envelopes.NavigationNextEnvelope

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class ChatRequestListEnvelopeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChatRequestListEnvelope>() {
  /**
   * The position of each name here is the value selectName returns, so this order must match the
   * when branches 0, 1 and 2 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chat_requests", "_self", "_next")

  private val nullableListOfChatRequestEnvelopeAdapter:
      JsonAdapter<List<ChatRequestEnvelope>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          ChatRequestEnvelope::class.java), emptySet(), "chatRequests")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "self")

  private val nullableNavigationNextEnvelopeAdapter: JsonAdapter<NavigationNextEnvelope?> =
      moshi.adapter(NavigationNextEnvelope::class.java, emptySet(), "next")

  override fun fromJson(reader: JsonReader): ChatRequestListEnvelope {
    var chatRequests: List<ChatRequestEnvelope>? = null
    var self: String? = null
    var next: NavigationNextEnvelope? = null
    // The _set flags tell an absent key apart from one present with null: for {"_self": null},
    // self_set becomes true and the result carries a null self even if the class default differs.
    var chatRequests_set: Boolean = false
    var self_set: Boolean = false
    var next_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // chat_requests
          chatRequests = nullableListOfChatRequestEnvelopeAdapter.fromJson(reader)
          chatRequests_set = true
        }
        1 -> {
          // _self
          self = nullableStringAdapter.fromJson(reader)
          self_set = true
        }
        2 -> {
          // _next
          next = nullableNavigationNextEnvelopeAdapter.fromJson(reader)
          next_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue must follow skipName so the reader moves past the whole value, nested arrays
          // and objects included, before the next hasNext check.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This needs a no-argument constructor on ChatRequestListEnvelope; its defaults fill every key
    // that never appeared in the JSON.
    val result = ChatRequestListEnvelope()
    return result.copy(
        chatRequests = if (chatRequests_set) chatRequests else result.chatRequests,
        self = if (self_set) self else result.self,
        next = if (next_set) next else result.next
    )
  }

  override fun toJson(writer: JsonWriter, `value`: ChatRequestListEnvelope?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chat_requests")
    nullableListOfChatRequestEnvelopeAdapter.toJson(writer, value.chatRequests)
    writer.name("_self")
    nullableStringAdapter.toJson(writer, value.self)
    writer.name("_next")
    nullableNavigationNextEnvelopeAdapter.toJson(writer, value.next)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ChatRequestListEnvelope)"
}
