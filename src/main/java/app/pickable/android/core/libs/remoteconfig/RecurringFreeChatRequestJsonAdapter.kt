/*
 * Converts between JSON objects and RecurringFreeChatRequest, where both "number" and "period" are
 * optional and may be null. fromJson records with a flag whether each key appeared, so an explicit
 * null replaces the class default while an absent key keeps that default. toJson always writes
 * both keys.
 */
package app.pickable.android.core.libs.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RecurringFreeChatRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecurringFreeChatRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("number", "period")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "number")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "period")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("RecurringFreeChatRequest").append(')') }

  public override fun fromJson(reader: JsonReader): RecurringFreeChatRequest {
    var number: Int? = null
    var period: String? = null
    // The _set flags tell "key absent" apart from "key present with null", which the nullable
    // locals alone cannot.
    var number_set: Boolean = false
    var period_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          number = nullableIntAdapter.fromJson(reader)
          number_set = true
        }
        1 -> {
          period = nullableStringAdapter.fromJson(reader)
          period_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The no-argument instance is built only to supply defaults; for example {"number": null}
    // yields number = null but period = result.period.
    val result = RecurringFreeChatRequest()
    return result.copy(
        number = if (number_set) number else result.number,
        period = if (period_set) period else result.period
    )
  }

  public override fun toJson(writer: JsonWriter, value: RecurringFreeChatRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("number")
    nullableIntAdapter.toJson(writer, value.number)
    writer.name("period")
    nullableStringAdapter.toJson(writer, value.period)
    writer.endObject()
  }
}
