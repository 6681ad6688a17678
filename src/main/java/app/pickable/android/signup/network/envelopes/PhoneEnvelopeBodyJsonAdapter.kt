/*
 * Reads and writes PhoneEnvelopeBody as a JSON object with one phone key, and hands the string
 * itself to the String adapter obtained from Moshi. Reading accepts keys in any order, skips
 * unknown ones, and rejects a null or missing phone.
 */
package app.pickable.android.signup.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PhoneEnvelopeBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PhoneEnvelopeBody>() {
  /**
   * selectName returns index 0 of this list for phone, and -1 for any key not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("phone")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phone")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PhoneEnvelopeBody").append(')') }

  override fun fromJson(reader: JsonReader): PhoneEnvelopeBody {
    var phone: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If phone appears twice, the later value overwrites the earlier one.
          phone = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'phone' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PhoneEnvelopeBody(
        phone = phone ?: throw JsonDataException(
            "Required property 'phone' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: PhoneEnvelopeBody?) {
    // Null is rejected here; wrapping this adapter with nullSafe() lets it write a JSON null
    // instead.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phone")
    stringAdapter.toJson(writer, value.phone)
    writer.endObject()
  }
}
