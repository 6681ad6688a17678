/*
 * Reads and writes a NavigationStateEnvelope as a JSON object with the keys "uri", "name" and
 * "_next". The two strings go through a nullable String adapter, and "_next" goes through a
 * NavigationNextEnvelope adapter, both taken from the same Moshi instance. fromJson records which
 * keys appeared, so a missing key keeps the envelope's no-argument default, while an explicit JSON
 * null replaces it.
 */
package app.pickable.android.core.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NavigationStateEnvelopeJsonAdapter(moshi: Moshi) : JsonAdapter<NavigationStateEnvelope>() {
  /**
   * Each name's position here is the branch number matched in fromJson, so reordering these names
   * would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uri", "name", "_next")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "uri")

  private val nullableNavigationNextEnvelopeAdapter:
      JsonAdapter<NavigationNextEnvelope?> = moshi.adapter<NavigationNextEnvelope>(
      NavigationNextEnvelope::class.java, emptySet(), "next")

  public override fun fromJson(reader: JsonReader): NavigationStateEnvelope {
    var uri: String? = null
    var name: String? = null
    var next: NavigationNextEnvelope? = null

    reader.beginObject()
    // These flags tell "key missing" apart from "key present with null", which the nullable locals
    // alone cannot show.
    var uri_set = false
    var name_set = false
    var next_set = false
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          uri = nullableStringAdapter.fromJson(reader)
          uri_set = true
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          name_set = true
        }
        2 -> {
          next = nullableNavigationNextEnvelopeAdapter.fromJson(reader)
          next_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = NavigationStateEnvelope()
    // Fields absent from the JSON keep the envelope's default values.
    return result.copy(
      if (uri_set) uri else result.uri,
      if (name_set) name else result.name,
      if (next_set) next else result.next)
  }

  /**
   * Every key is written, even when its value is null; a null envelope itself is rejected instead
   * of being written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value: NavigationStateEnvelope?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value.uri)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("_next")
    nullableNavigationNextEnvelopeAdapter.toJson(writer, value.next)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("NavigationStateEnvelope").append(')')
    }
}
