/*
 * Converts ChatTokenEnvelope to and from JSON, using a non-null String delegate for the chat_token
 * key. fromJson throws JsonDataException on an explicit null token but falls back to the class
 * default when the key is missing. toJson writes that single key.
 */
package app.pickable.android.chat.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ChatTokenEnvelopeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChatTokenEnvelope>() {
  private val options: JsonReader.Options = JsonReader.Options.of("chat_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "chatToken")

  override fun fromJson(reader: JsonReader): ChatTokenEnvelope {
    var chatToken: String? = null
    // This is set only after a non-null read, which is why the !! below holds.
    var chatToken_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // chat_token
          chatToken = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'chatToken' was null at " + reader.path)
          chatToken_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {} no key is read, so the envelope keeps the default token; for {"chat_token":"abc"} the
    // copy carries "abc".
    val result = ChatTokenEnvelope()
    return result.copy(chatToken = if (chatToken_set) chatToken!! else result.chatToken)
  }

  override fun toJson(writer: JsonWriter, `value`: ChatTokenEnvelope?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chat_token")
    stringAdapter.toJson(writer, value.chatToken)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ChatTokenEnvelope)"
}
