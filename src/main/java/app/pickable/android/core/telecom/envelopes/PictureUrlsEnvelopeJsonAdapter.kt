/*
 * Moshi adapter for PictureUrlsEnvelope, an object with four optional string fields: id, original,
 * large and thumb. Reading starts from the envelope's all-default constructor and overrides only
 * the fields whose keys appear, keeping an explicit JSON null as null; other keys are skipped. No
 * key is required, so {} decodes to the defaults. Writing emits all four keys in a fixed order.
 */
package app.pickable.android.core.telecom.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PictureUrlsEnvelopeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PictureUrlsEnvelope>() {
    /**
     * Indexes 0 to 3 map to id, original, large and thumb in the when branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "original", "large",
            "thumb")

    /**
     * One nullable String adapter serves all four fields. The "id" argument is only the field name
     * Moshi reports on failure.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    override fun fromJson(reader: JsonReader): PictureUrlsEnvelope {
        var popsicleCyclicType: String? = null
        var popsicleCyclicType0: String? = null
        var popsicleCyclicType1: String? = null
        var popsicleCyclicType2: String? = null
        // Each flag records that its key was present. An explicit null then replaces the default,
        // while an absent key leaves the default in place.
        var shouldCallSetterPopsicleCyclicType = false
        var shouldCallSetterPopsicleCyclicType0 = false
        var shouldCallSetterPopsicleCyclicType1 = false
        var shouldCallSetterPopsicleCyclicType2 = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    popsicleCyclicType = nullableStringAdapter.fromJson(reader)
                    shouldCallSetterPopsicleCyclicType = true
                }
                1 -> {
                    popsicleCyclicType0 = nullableStringAdapter.fromJson(reader)
                    shouldCallSetterPopsicleCyclicType0 = true
                }
                2 -> {
                    popsicleCyclicType1 = nullableStringAdapter.fromJson(reader)
                    shouldCallSetterPopsicleCyclicType1 = true
                }
                3 -> {
                    popsicleCyclicType2 = nullableStringAdapter.fromJson(reader)
                    shouldCallSetterPopsicleCyclicType2 = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The no-argument constructor depends on every field having a default, and copy swaps in
        // only the flagged values. For example, {"thumb":"t","id":null} gives thumb "t", id null,
        // and the defaults for original and large.
        val result = PictureUrlsEnvelope()
        return result.copy(id = if (shouldCallSetterPopsicleCyclicType)
            popsicleCyclicType else result.id, original = if (shouldCallSetterPopsicleCyclicType0)
            popsicleCyclicType0 else result.original, large = if (shouldCallSetterPopsicleCyclicType1)
                    popsicleCyclicType1 else result.large, thumb = if (shouldCallSetterPopsicleCyclicType2)
                    popsicleCyclicType2 else result.thumb)
    }

    override fun toJson(writer: JsonWriter, value: PictureUrlsEnvelope?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are still written with their names. The writer's serializeNulls setting
        // decides whether those pairs appear in the output.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("original")
        nullableStringAdapter.toJson(writer, value.original)
        writer.name("large")
        nullableStringAdapter.toJson(writer, value.large)
        writer.name("thumb")
        nullableStringAdapter.toJson(writer, value.thumb)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(${"PictureUrlsEnvelope"})"
}
