/*
 * Reads and writes PhoneThirdPartyBody as a JSON object with a single code key, and hands the
 * value to Moshi's String adapter. Keys may appear in any order, unknown keys are skipped, and a
 * null or missing code raises JsonDataException.
 */
package app.pickable.android.signup.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PhoneThirdPartyBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PhoneThirdPartyBody>() {
  /**
   * selectName yields 0 for code and -1 for any other key name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PhoneThirdPartyBody").append(')') }

  override fun fromJson(reader: JsonReader): PhoneThirdPartyBody {
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If code appears twice, the last value wins; an explicit null fails here rather than at
          // the missing check below.
          code = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'code' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PhoneThirdPartyBody(
        code = code ?: throw JsonDataException(
            "Required property 'code' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: PhoneThirdPartyBody?) {
    // Writes non-null values only; callers that need null must use nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.endObject()
  }
}
