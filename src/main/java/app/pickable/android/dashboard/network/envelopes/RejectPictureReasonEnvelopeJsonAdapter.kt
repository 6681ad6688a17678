/*
 * Moshi JsonAdapter that reads and writes RejectPictureReasonEnvelope by walking the JSON object
 * by hand. fromJson matches each key against a prepared options table, decodes the one known key
 * with a nullable String adapter, and skips every other key. It then copies the decoded value into
 * a default envelope. toJson writes the reason under that same key and rejects a null envelope.
 */
package app.pickable.android.dashboard.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RejectPictureReasonEnvelopeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RejectPictureReasonEnvelope>() {

  /**
   * selectName returns 0 for picture_reject_reason, the only entry in this table, and -1 for any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("picture_reject_reason")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "pictureRejectReason")

  override fun fromJson(reader: JsonReader): RejectPictureReasonEnvelope {
    var pictureRejectReason: String? = null
    // Tracks whether the key appeared, so an explicit JSON null is kept while an absent key falls
    // back to the envelope's default.
    var pictureRejectReasonSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          pictureRejectReason = nullableStringAdapter.fromJson(reader)
          pictureRejectReasonSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping only the name would leave the reader on its value, so both must be consumed
          // before hasNext is checked again.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Starting from the default instance keeps the data class default for any field that was not
    // read.
    return RejectPictureReasonEnvelope().copy(
        pictureRejectReason = if (pictureRejectReasonSet) pictureRejectReason else {
          RejectPictureReasonEnvelope().pictureRejectReason
      }
    )
  }

  override fun toJson(writer: JsonWriter, value: RejectPictureReasonEnvelope?) {
    // A null envelope is refused rather than written as JSON null, and callers needing that must
    // wrap the adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("picture_reject_reason")
    nullableStringAdapter.toJson(writer, value.pictureRejectReason)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RejectPictureReasonEnvelope)"
}
