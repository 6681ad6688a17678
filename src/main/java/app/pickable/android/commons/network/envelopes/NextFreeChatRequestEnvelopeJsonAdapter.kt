/*
 * Converts NextFreeChatRequestEnvelope to and from a JSON object keyed by
 * "next_free_chat_request". fromJson reads names through the one-entry options table, passes the
 * matching value to nullableStringAdapter and skips every other key. toJson writes that key every
 * time, so a null date becomes an explicit JSON null. A null envelope given to toJson throws
 * instead.
 */
package app.pickable.android.commons.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NextFreeChatRequestEnvelopeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NextFreeChatRequestEnvelope>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("next_free_chat_request")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "date")

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("NextFreeChatRequestEnvelope").append(')')
      }

  override fun fromJson(reader: JsonReader): NextFreeChatRequestEnvelope {
    var date: String? = null
    // The default date is already null, so {} and {"next_free_chat_request":null} both end with
    // date = null here.
    var date_isSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          date = nullableStringAdapter.fromJson(reader)
          date_isSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value too leaves the reader on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = NextFreeChatRequestEnvelope()
    return result.copy(
        date = if (date_isSet) date else result.date)
  }

  override fun toJson(writer: JsonWriter, value: NextFreeChatRequestEnvelope?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("next_free_chat_request")
    nullableStringAdapter.toJson(writer, value.date)
    writer.endObject()
  }
}
