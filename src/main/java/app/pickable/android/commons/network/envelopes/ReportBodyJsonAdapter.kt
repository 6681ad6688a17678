/*
 * Reads and writes ReportBody as a JSON object with the single key reason, and hands the string
 * value itself to a nullable String adapter obtained from the given Moshi instance.
 */
package app.pickable.android.commons.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReportBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReportBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reason")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reason")

  override fun toString(): String = "GeneratedJsonAdapter(ReportBody)"

  override fun fromJson(reader: JsonReader): ReportBody {
    var reason: String? = null
    // Records whether the reason key appeared at all, so an explicit JSON null is kept while a
    // missing key falls back to the default.
    var reason_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            reason = nullableStringAdapter.fromJson(reader)
            reason_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = ReportBody()
    // Building a default instance and then copying keeps the data class default for reason
    // whenever the JSON lacked that key.
    return result.copy(reason = if (reason_set) reason else result.reason)
  }

  override fun toJson(writer: JsonWriter, value: ReportBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value.reason)
    writer.endObject()
  }
}
