/*
 * Reads and writes FeatureAds as a JSON object with keys enable and active_ads. fromJson fills
 * local variables while it scans keys in any order, then copies them onto a default FeatureAds so
 * that absent keys keep its defaults. toJson always writes both keys in a fixed order.
 */
package app.pickable.android.core.libs.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("DEPRECATION", "unused")
class FeatureAdsJsonAdapter(moshi: Moshi) : JsonAdapter<FeatureAds>() {
  /**
   * selectName returns the index of the matched key in this list, so the when branches below must
   * follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enable", "active_ads")
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "enable")
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "activeAds")

  override fun fromJson(reader: JsonReader): FeatureAds {
    var enable: Boolean? = null
    var activeAds: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> enable = booleanAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'enable' was null at ${reader.path}")
        1 -> activeAds = listOfStringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'activeAds' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key leaves its local null, so it falls back to the default: {"enable": true} gives
    // enable true and activeAds empty.
    return FeatureAds().copy(
        enable = enable ?: FeatureAds().enable,
        activeAds = activeAds ?: FeatureAds().activeAds
    )
  }

  /**
   * Null input throws rather than writing a JSON null; a nullable FeatureAds needs nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: FeatureAds?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enable")
    booleanAdapter.toJson(writer, value.enable)
    writer.name("active_ads")
    listOfStringAdapter.toJson(writer, value.activeAds)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("FeatureAds").append(')')
    }
}
