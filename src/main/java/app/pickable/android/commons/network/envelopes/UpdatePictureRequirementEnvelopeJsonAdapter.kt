/*
 * Converts picture upload requirements (min_width, min_height and max_size) between JSON and
 * UpdatePictureRequirementEnvelope. All three values are nullable Ints, read and written through
 * one shared adapter. Reading overlays only the keys present onto a default-constructed envelope,
 * and unknown keys are skipped.
 */
package app.pickable.android.commons.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdatePictureRequirementEnvelopeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpdatePictureRequirementEnvelope>() {
  private val options: JsonReader.Options = JsonReader.Options.of("min_width", "min_height",
      "max_size")

  /**
   * Reused for min_height and max_size as well.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "minWidth")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): UpdatePictureRequirementEnvelope {
    var minWidth: Int? = null
    var minHeight: Int? = null
    var maxSize: Int? = null
    // Presence is tracked so that an explicit null overrides a default while a missing key keeps
    // it.
    var minWidthSet = false
    var minHeightSet = false
    var maxSizeSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          minWidth = nullableIntAdapter.fromJson(reader)
          minWidthSet = true
        }
        1 -> {
          minHeight = nullableIntAdapter.fromJson(reader)
          minHeightSet = true
        }
        2 -> {
          maxSize = nullableIntAdapter.fromJson(reader)
          maxSizeSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = UpdatePictureRequirementEnvelope()
    // For example, {"min_width":640,"extra":1} gives minWidth 640, skips extra, and leaves
    // minHeight and maxSize at their defaults.
    return result.copy(
        minWidth = if (minWidthSet) minWidth else result.minWidth,
        minHeight = if (minHeightSet) minHeight else result.minHeight,
        maxSize = if (maxSizeSet) maxSize else result.maxSize)
  }

  /**
   * Always writes all three keys; a null root throws rather than writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: UpdatePictureRequirementEnvelope?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("min_width")
    nullableIntAdapter.toJson(writer, value.minWidth)
    writer.name("min_height")
    nullableIntAdapter.toJson(writer, value.minHeight)
    writer.name("max_size")
    nullableIntAdapter.toJson(writer, value.maxSize)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("UpdatePictureRequirementEnvelope").append(')')
    }
}
