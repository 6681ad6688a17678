/*
 * Converts HeightPreferenceBody to and from a JSON object with mandatory integer keys min and max.
 * Keys are read in any order, unknown keys are skipped, and the body is constructed only once the
 * closing brace is consumed. Writing emits min and then max, and a null body throws instead of
 * writing JSON null.
 */
package app.pickable.android.settings.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HeightPreferenceBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HeightPreferenceBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("min", "max")

    /**
     * A single Int adapter serves both keys; "min" is only the field name handed to Moshi.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "min")

    override fun fromJson(reader: JsonReader): HeightPreferenceBody {
        var _reader = reader
        var min: Int? = null
        var max: Int? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                // An explicit JSON null for either key throws at once rather than being stored.
                0 -> min = intAdapter.fromJson(_reader) ?: throw JsonDataException(
                    "Non-null value 'min' was null at " + _reader.path)
                1 -> max = intAdapter.fromJson(_reader) ?: throw JsonDataException(
                    "Non-null value 'max' was null at " + _reader.path)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // Example: {"max":200,"min":150} fills both locals and returns min 150, max 200; omitting
        // either key throws.
        return HeightPreferenceBody(
            min = min ?: throw JsonDataException("Required property 'min' missing at " + _reader.path),
            max = max ?: throw JsonDataException("Required property 'max' missing at " + _reader.path)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HeightPreferenceBody?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("min")
        intAdapter.toJson(writer, value_.min)
        writer.name("max")
        intAdapter.toJson(writer, value_.max)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HeightPreferenceBody)"
}
