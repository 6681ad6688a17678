/*
 * Reads and writes ErrorEnvelope as a JSON object with the keys "error" and "code" by walking a
 * Moshi JsonReader and JsonWriter by hand. The constructor asks the given Moshi for a String and
 * an Int adapter once, and both directions reuse them. When a key is absent, the matching property
 * keeps its ErrorEnvelope default.
 */
package app.pickable.android.core.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [ErrorEnvelope].
 */
class ErrorEnvelopeJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorEnvelope>() {
    /**
     * selectName returns an index into this list: 0 for "error", 1 for "code", and -1 for any
     * other key.
     */
    private val options = JsonReader.Options.of("error", "code")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java,
        emptySet(), "error")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "code")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"ErrorEnvelope"})"
    }

    override fun fromJson(reader: JsonReader): ErrorEnvelope {
        var error: String? = null
        // Separates an explicit null from a missing key: {"error":null} sets error to null, while
        // {} keeps the default.
        var errorSet = false
        // Needs no flag, because a present null code throws below, so null here can only mean the
        // key was absent.
        var code: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skips unknown keys together with their values, so extra fields in the
                    // response do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // error
                    error = nullableStringAdapter.fromJson(reader)
                    errorSet = true
                }
                1 -> {
                    // code
                    code = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'code' was null at ${reader.path}")
                }
            }
        }
        reader.endObject()
        // Fields absent from the JSON keep the envelope's default values
        val result = ErrorEnvelope()
        return result.copy(
            error = if (errorSet) error else result.error,
            code = code ?: result.code
        )
    }

    override fun toJson(writer: JsonWriter, value: ErrorEnvelope?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Always writes both keys in this order; whether a null error shows up in the output
        // depends on the writer's null-serialization setting.
        writer.beginObject()
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
