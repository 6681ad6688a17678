/*
 * Reads and writes a request body that carries a single required integer, visibility, as a JSON
 * object. Unlike the envelope adapters, nothing falls back to a default: a missing key or a JSON
 * null raises JsonDataException naming the reader path. Unknown keys are skipped.
 */
package app.pickable.android.commons.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SessionStartBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SessionStartBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("visibility")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "visibility")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): SessionStartBody {
    // Nullable only as a "not seen yet" marker; it must be non-null by the time the object ends,
    // or construction fails.
    var visibility: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          visibility = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'visibility' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If visibility appears more than once, the last value wins.
    return SessionStartBody(
        visibility = visibility ?: throw JsonDataException(
            "Required property 'visibility' missing at ${reader.path}")
      )
  }

  override fun toJson(writer: JsonWriter, value: SessionStartBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("visibility")
    intAdapter.toJson(writer, value.visibility)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SessionStartBody").append(')')
    }
}
