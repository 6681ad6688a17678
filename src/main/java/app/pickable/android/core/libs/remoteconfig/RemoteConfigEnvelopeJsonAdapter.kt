/*
 * Converts RemoteConfigEnvelope to and from JSON, handing the config map to a Moshi map adapter.
 * Reading walks the object once, keeps only the config field, skips any other name, and builds the
 * envelope after the closing brace. Writing emits a one-field object. Both directions reject null:
 * a missing or null config fails reading, and a null envelope fails writing.
 */
package app.pickable.android.core.libs.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteConfigEnvelopeJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteConfigEnvelope>() {
  /**
   * selectName returns index 0 of these options for "config" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("config")

  private val mapOfStringNullableFeatureEnvelopeAdapter: JsonAdapter<Map<String, FeatureEnvelope>?>
      = moshi.adapter(Types.newParameterizedType(kotlin.collections.Map::class.java, String::class.java, FeatureEnvelope::class.java), emptySet(), "config")

  override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("RemoteConfigEnvelope").append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteConfigEnvelope? {
    var config: Map<String, FeatureEnvelope>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for config is rejected here. An absent key is caught later, when the
          // envelope is constructed.
          config = mapOfStringNullableFeatureEnvelopeAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'config' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteConfigEnvelope(
        config = config ?: throw JsonDataException("Required property 'config' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteConfigEnvelope?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("config")
    mapOfStringNullableFeatureEnvelopeAdapter.toJson(writer, value.config)
    writer.endObject()
  }
}
