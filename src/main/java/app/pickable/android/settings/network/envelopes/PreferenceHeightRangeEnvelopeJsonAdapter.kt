/*
 * Converts PreferenceHeightRangeEnvelope to and from a JSON object with optional, nullable integer
 * keys max and min. During reading, a per-key flag notes which keys occurred, and absent keys fall
 * back to the defaults of an envelope built without arguments. Unknown keys are skipped. Writing
 * always emits max then min, null or not, and a null envelope throws.
 */
package app.pickable.android.settings.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PreferenceHeightRangeEnvelopeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreferenceHeightRangeEnvelope>() {
    private val options: JsonReader.Options = JsonReader.Options.of("max", "min")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "max")

    override fun fromJson(reader: JsonReader): PreferenceHeightRangeEnvelope {
        var _reader = reader
        var max: Int? = null
        var maxSet: Boolean = false
        var min: Int? = null
        var minSet: Boolean = false
        _reader.beginObject()
        while (_reader.hasNext()) {
            // Index 0 is max and 1 is min, following the order given to options.
            when (_reader.selectName(options)) {
                0 -> {
                    max = nullableIntAdapter.fromJson(_reader)
                    maxSet = true
                }
                1 -> {
                    min = nullableIntAdapter.fromJson(_reader)
                    minSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // This instance is used only to read default values. Example: {"min":150,"min":160} leaves
        // min 160, since the later key wins, and leaves max null.
        val _result = PreferenceHeightRangeEnvelope(
        )
        return PreferenceHeightRangeEnvelope(
            max = if (maxSet) max else _result.max,
            min = if (minSet) min else _result.min
        )
    }

    /**
     * Writing always emits both keys, so a field that was absent on input comes back out as an
     * explicit null.
     */
    override fun toJson(writer: JsonWriter, value_: PreferenceHeightRangeEnvelope?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("max")
        nullableIntAdapter.toJson(writer, value_.max)
        writer.name("min")
        nullableIntAdapter.toJson(writer, value_.min)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PreferenceHeightRangeEnvelope)"
}
