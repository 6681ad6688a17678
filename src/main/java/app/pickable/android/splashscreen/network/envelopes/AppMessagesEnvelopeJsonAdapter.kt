/*
 * Converts AppMessagesEnvelope to and from JSON objects with two snake_case keys. Reading walks
 * the object once and hands each known key's value to a nested adapter fetched from the Moshi
 * instance at construction. It skips unknown keys, then builds the result by copying onto a
 * default instance only the fields that were seen. Writing emits both keys in a fixed order.
 */
package app.pickable.android.splashscreen.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class AppMessagesEnvelopeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppMessagesEnvelope>() {
  /**
   * Key order matters: selectName returns 0 for report_reasons and 1 for reject_picture_reasons,
   * matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("report_reasons",
      "reject_picture_reasons")

  private val nullableReportReasonEnvelopeAdapter: JsonAdapter<ReportReasonEnvelope?> =
      moshi.adapter(ReportReasonEnvelope::class.java, emptySet(), "reportReasons")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "rejectPictureReasons")

  override fun fromJson(reader: JsonReader): AppMessagesEnvelope {
    var reportReasons: ReportReasonEnvelope? = null
    var rejectPictureReasons: Map<String, String>? = null
    // These flags record whether a key appeared, even with a JSON null, so absent keys fall back
    // to the constructor defaults.
    var reportReasonsSet = false
    var rejectPictureReasonsSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          reportReasons = nullableReportReasonEnvelopeAdapter.fromJson(reader)
          reportReasonsSet = true
        }
        1 -> {
          rejectPictureReasons = nullableMapOfStringStringAdapter.fromJson(reader)
          rejectPictureReasonsSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both defaults are null, so an absent key and an explicit null give the same result; a
    // repeated key keeps its last value.
    val result = AppMessagesEnvelope()
    return result.copy(
        reportReasons = if (reportReasonsSet) reportReasons else result.reportReasons,
        rejectPictureReasons = if (rejectPictureReasonsSet) rejectPictureReasons else
        result.rejectPictureReasons)
  }

  override fun toJson(writer: JsonWriter, value_: AppMessagesEnvelope?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("report_reasons")
    nullableReportReasonEnvelopeAdapter.toJson(writer, value_.reportReasons)
    writer.name("reject_picture_reasons")
    nullableMapOfStringStringAdapter.toJson(writer, value_.rejectPictureReasons)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("AppMessagesEnvelope").append(')') }
}
