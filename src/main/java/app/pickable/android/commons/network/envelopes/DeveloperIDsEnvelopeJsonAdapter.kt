/*
 * Reads and writes DeveloperIDsEnvelope as a JSON object with the single key "user_ids". fromJson
 * matches each name against options and hands the array to nullableListOfStringAdapter, while
 * toJson always writes the key, even when users is null. The Moshi instance is used only at
 * construction, to build that list adapter.
 */
package app.pickable.android.commons.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DeveloperIDsEnvelopeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeveloperIDsEnvelope>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user_ids")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "users")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DeveloperIDsEnvelope").append(')') }

  override fun fromJson(reader: JsonReader): DeveloperIDsEnvelope {
    var users: List<String>? = null
    // The flag separates an explicit null from an absent key: {"user_ids":null} gives users =
    // null, while {} keeps the default empty list.
    var users_isSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          users = nullableListOfStringAdapter.fromJson(reader)
          users_isSet = true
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
    val result = DeveloperIDsEnvelope()
    return result.copy(
        users = if (users_isSet) users else result.users)
  }

  override fun toJson(writer: JsonWriter, value: DeveloperIDsEnvelope?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_ids")
    nullableListOfStringAdapter.toJson(writer, value.users)
    writer.endObject()
  }
}
