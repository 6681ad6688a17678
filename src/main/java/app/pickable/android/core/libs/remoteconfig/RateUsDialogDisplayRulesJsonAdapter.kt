/*
 * Converts between JSON objects and RateUsDialogDisplayRules in both directions. fromJson walks
 * the object's keys, maps each listed snake_case name to its property through the shared Boolean
 * or Int adapter, rejects explicit nulls at once and skips any key it does not know. After the
 * loop every one of the five properties must have been seen, or reading fails. toJson writes all
 * five keys back in the same fixed order.
 */
package app.pickable.android.core.libs.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RateUsDialogDisplayRulesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RateUsDialogDisplayRules>() {
  /**
   * The indexes 0 to 4 of these names are the branch numbers in fromJson, so reordering this list
   * would route values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enabled", "min_messages_chat_send",
      "min_time_after_install", "delay_after_later", "periodicity_after_rate")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isEnable")

  /**
   * A single Int adapter is shared by all four integer properties.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "minMessagesChatSend")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RateUsDialogDisplayRules").append(')') }

  public override fun fromJson(reader: JsonReader): RateUsDialogDisplayRules {
    // Each local stays null until its key is read, so a null after the loop means the key never
    // appeared.
    var isEnable: Boolean? = null
    var minMessagesChatSend: Int? = null
    var minTimeAfterInstall: Int? = null
    var delayAfterLater: Int? = null
    var periodicityAfterRate: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the name in options, or -1 for a name that is not listed.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here straight away; for example {"enabled": null} throws
          // with the reader's current path, while a missing key is only caught after the loop.
          isEnable = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'isEnable' was null at ${reader.path}")
        }
        1 -> {
          minMessagesChatSend = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'minMessagesChatSend' was null at ${reader.path}")
        }
        2 -> {
          minTimeAfterInstall = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'minTimeAfterInstall' was null at ${reader.path}")
        }
        3 -> {
          delayAfterLater = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'delayAfterLater' was null at ${reader.path}")
        }
        4 -> {
          periodicityAfterRate = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'periodicityAfterRate' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed so that the next hasNext call starts at
          // the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All five properties are required; a payload lacking only "delay_after_later" still throws
    // here even though the other four were parsed.
    return RateUsDialogDisplayRules(
        isEnable = isEnable ?: throw JsonDataException(
            "Required property 'isEnable' missing at ${reader.path}"),
        minMessagesChatSend = minMessagesChatSend ?: throw JsonDataException(
            "Required property 'minMessagesChatSend' missing at ${reader.path}"),
        minTimeAfterInstall = minTimeAfterInstall ?: throw JsonDataException(
            "Required property 'minTimeAfterInstall' missing at ${reader.path}"),
        delayAfterLater = delayAfterLater ?: throw JsonDataException(
            "Required property 'delayAfterLater' missing at ${reader.path}"),
        periodicityAfterRate = periodicityAfterRate ?: throw JsonDataException(
            "Required property 'periodicityAfterRate' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value: RateUsDialogDisplayRules?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is always written, in the same order as options.
    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value.isEnable)
    writer.name("min_messages_chat_send")
    intAdapter.toJson(writer, value.minMessagesChatSend)
    writer.name("min_time_after_install")
    intAdapter.toJson(writer, value.minTimeAfterInstall)
    writer.name("delay_after_later")
    intAdapter.toJson(writer, value.delayAfterLater)
    writer.name("periodicity_after_rate")
    intAdapter.toJson(writer, value.periodicityAfterRate)
    writer.endObject()
  }
}
