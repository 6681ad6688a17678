/*
 * Reads and writes HttpTransitionEnvelope as a JSON object of four optional string fields: verb,
 * url, name and accept. A single nullable String adapter, taken from Moshi at construction, serves
 * all four. Each field has a flag that records whether its key appeared, so fromJson can tell a
 * JSON null from a missing key before it merges the values into a default envelope.
 */
package app.pickable.android.core.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HttpTransitionEnvelopeJsonAdapter(moshi: Moshi) :
    JsonAdapter<HttpTransitionEnvelope>() {
    /**
     * selectName returns 0 to 3 in this order, and the when branches below depend on it;
     * reordering the keys without changing the branches would swap fields.
     */
    private val options = JsonReader.Options.of("verb", "url", "name", "accept")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java,
        emptySet(), "verb")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"HttpTransitionEnvelope"})"
    }

    override fun fromJson(reader: JsonReader): HttpTransitionEnvelope {
        var verb: String? = null
        // Example: {"verb":null} sets verb to null and verbSet to true, which overrides any
        // default, while {} leaves verbSet false and keeps the verb of HttpTransitionEnvelope().
        var verbSet = false
        var url: String? = null
        var urlSet = false
        var name: String? = null
        var nameSet = false
        var accept: String? = null
        var acceptSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so new server fields do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    verb = nullableStringAdapter.fromJson(reader)
                    verbSet = true
                }
                1 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    urlSet = true
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                3 -> {
                    accept = nullableStringAdapter.fromJson(reader)
                    acceptSet = true
                }
            }
        }
        reader.endObject()
        // Fields absent from the JSON keep the envelope's default values
        val result = HttpTransitionEnvelope()
        // Starts from a default-constructed envelope and copies over only the fields that were
        // seen, which requires every HttpTransitionEnvelope property to have a default value.
        return result.copy(
            verb = if (verbSet) verb else result.verb,
            url = if (urlSet) url else result.url,
            name = if (nameSet) name else result.name,
            accept = if (acceptSet) accept else result.accept
        )
    }

    override fun toJson(writer: JsonWriter, value: HttpTransitionEnvelope?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes all four keys in a fixed order under the same names that fromJson reads, so the
        // output parses back with this adapter; null values follow the writer's null-serialization
        // setting.
        writer.beginObject()
        writer.name("verb")
        nullableStringAdapter.toJson(writer, value.verb)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("accept")
        nullableStringAdapter.toJson(writer, value.accept)
        writer.endObject()
    }
}
