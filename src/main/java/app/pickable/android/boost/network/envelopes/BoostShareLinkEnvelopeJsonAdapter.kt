/*
 * Moshi adapter that reads and writes BoostShareLinkEnvelope, maps only the link_url key to
 * linkUrl and skips every other key.
 */
package app.pickable.android.boost.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BoostShareLinkEnvelopeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BoostShareLinkEnvelope>() {
  private val options: JsonReader.Options = JsonReader.Options.of("link_url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "linkUrl")

  override fun toString(): String = "GeneratedJsonAdapter(BoostShareLinkEnvelope)"

  override fun fromJson(reader: JsonReader): BoostShareLinkEnvelope? {
    var linkUrl: String? = null
    // Tracks whether link_url appeared, so an explicit JSON null can be told apart from a missing
    // key.
    var linkUrl_isSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for link_url and -1 for any other name.
      when (reader.selectName(options)) {
        0 -> {
             // LINK_URL
            linkUrl = nullableStringAdapter.fromJson(reader)
            linkUrl_isSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With {"link_url":"x"} the result holds "x". With {} it takes the constructor default, which
    // is null.
    return BoostShareLinkEnvelope().copy(
        linkUrl = if (linkUrl_isSet) linkUrl else BoostShareLinkEnvelope().linkUrl)
  }

  override fun toJson(writer: JsonWriter, value: BoostShareLinkEnvelope?) {
    // A null envelope is rejected here. Wrapping the adapter with nullSafe() handles null before
    // this point.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("link_url")
    nullableStringAdapter.toJson(writer, value.linkUrl)
    writer.endObject()
  }
}
