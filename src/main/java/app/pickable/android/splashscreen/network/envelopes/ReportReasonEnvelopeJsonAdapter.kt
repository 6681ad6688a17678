/*
 * Converts ReportReasonEnvelope to and from a JSON object by hand. fromJson reads each key once,
 * matches it against options by index and decodes its value with one shared map adapter, then
 * builds the result on top of the defaults. toJson writes the three keys in a fixed order.
 */
package app.pickable.android.splashscreen.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * GeneratedJsonAdapter for [ReportReasonEnvelope].
 */
class ReportReasonEnvelopeJsonAdapter(moshi: Moshi) : JsonAdapter<ReportReasonEnvelope>() {

    /**
     * The position of each name here is the index that selectName returns in fromJson, so
     * reordering these strings would send values into the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("browser", "chat_request", "chat")

    /**
     * Resolved once per adapter and reused for all three keys, because every property has the same
     * Map<String, String>? type.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
        emptySet(),
        "browser"
    )

    override fun fromJson(reader: JsonReader): ReportReasonEnvelope {
        // Each value is paired with a Done flag so that an explicit JSON null, such as {"chat":
        // null}, can be told apart from an absent key; with the current defaults both end up null.
        var _title: Map<String, String>? = null
        var _titleDone = false

        var _parameters: Map<String, String>? = null
        var _parametersDone = false

        var _link: Map<String, String>? = null
        var _linkDone = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 when a name is not in options; a key that appears twice is
            // decoded again, so the later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _title = nullableMapOfStringStringAdapter.fromJson(reader)
                    _titleDone = true
                }
                1 -> {
                    _parameters = nullableMapOfStringStringAdapter.fromJson(reader)
                    _parametersDone = true
                }
                2 -> {
                    _link = nullableMapOfStringStringAdapter.fromJson(reader)
                    _linkDone = true
                }
            }
        }
        reader.endObject()

        // Starting from a default instance and copying in only the flagged fields keeps the
        // constructor defaults for keys the JSON never named.
        val result = ReportReasonEnvelope()
        return result.copy(
            browser = if (_titleDone) _title else result.browser,
            chatRequest = if (_parametersDone) _parameters else result.chatRequest,
            chat = if (_linkDone) _link else result.chat
        )
    }

    override fun toJson(writer: JsonWriter, value: ReportReasonEnvelope?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("browser")
        nullableMapOfStringStringAdapter.toJson(writer, value.browser)
        writer.name("chat_request")
        nullableMapOfStringStringAdapter.toJson(writer, value.chatRequest)
        writer.name("chat")
        nullableMapOfStringStringAdapter.toJson(writer, value.chat)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ReportReasonEnvelope)"
}
