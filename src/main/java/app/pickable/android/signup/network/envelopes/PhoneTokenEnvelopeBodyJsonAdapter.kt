/*
 * Reads and writes PhoneTokenEnvelopeBody as a JSON object with phone and token keys, both
 * required and non-null. One String adapter from Moshi serves both fields. Reading accepts the
 * keys in either order, skips unknown keys, and builds the body only after the whole object has
 * been read.
 */
package app.pickable.android.signup.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PhoneTokenEnvelopeBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PhoneTokenEnvelopeBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("phone", "token")

  /**
   * The phone label passed here is shared, because this same instance also decodes and encodes
   * token.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phone")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PhoneTokenEnvelopeBody").append(')') }

  override fun fromJson(reader: JsonReader): PhoneTokenEnvelopeBody {
    var phone: String? = null
    var token: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          phone = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'phone' was null at ${reader.path}")
        }
        1 -> {
          token = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'token' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Phone is checked before token, so when both are missing the error names phone. Example:
    // {"token":"t"} fails with Required property 'phone' missing.
    return PhoneTokenEnvelopeBody(
        phone = phone ?: throw JsonDataException(
            "Required property 'phone' missing at ${reader.path}"),
        token = token ?: throw JsonDataException(
            "Required property 'token' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: PhoneTokenEnvelopeBody?) {
    // Null is rejected here; wrapping the adapter with nullSafe() allows it.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phone")
    stringAdapter.toJson(writer, value.phone)
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.endObject()
  }
}
