/*
 * Converts SessionResultEnvelope to and from a JSON object keyed views, highest_position and
 * chat_requests. fromJson reads each key through options and fills the result from a default
 * instance. toJson writes the three keys in a fixed order. One nullable Int adapter handles all
 * three values.
 */
package app.pickable.android.dashboard.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "unused", "BooleanLiteralArgument", "NestedLambdaShadowedImplicitParameter",
    "ArrayInDataClass", "MemberVisibilityCanBePrivate", "RedundantVisibilityModifier",
    "UNUSED_PARAMETER")
class SessionResultEnvelopeJsonAdapter(moshi: Moshi) :
        JsonAdapter<SessionResultEnvelope>() {
    /**
     * Key order sets the indices 0 to 2 that selectName returns and fromJson tests, so the two
     * must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("views", "highest_position",
            "chat_requests")

    /**
     * Uses the boxed Integer type, so a JSON null reads as a null Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "views")

    override fun fromJson(reader: JsonReader): SessionResultEnvelope {
        var views: Int? = null
        var highestPosition: Int? = null
        var chatRequests: Int? = null
        // These flags tell a key that was present, even with null, from one that was absent.
        var views_set = false
        var highestPosition_set = false
        var chatRequests_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read each time and the last one wins: {"views":1,"views":4} gives
            // 4.
            when (reader.selectName(options)) {
                0 -> {
                    views = nullableIntAdapter.fromJson(reader)
                    views_set = true
                }
                1 -> {
                    highestPosition = nullableIntAdapter.fromJson(reader)
                    highestPosition_set = true
                }
                2 -> {
                    chatRequests = nullableIntAdapter.fromJson(reader)
                    chatRequests_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the whole value, nested objects included, so the loop resumes at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys keep the constructor default; {"views":3} yields views 3 and the other two
        // null.
        val result = SessionResultEnvelope()
        return result.copy(
            views = if (views_set) views else result.views,
            highestPosition = if (highestPosition_set) highestPosition else result.highestPosition,
            chatRequests = if (chatRequests_set) chatRequests else result.chatRequests)
    }

    /**
     * Every key is written, even when its value is null.
     */
    override fun toJson(writer: JsonWriter, value: SessionResultEnvelope?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("views")
        nullableIntAdapter.toJson(writer, value.views)
        writer.name("highest_position")
        nullableIntAdapter.toJson(writer, value.highestPosition)
        writer.name("chat_requests")
        nullableIntAdapter.toJson(writer, value.chatRequests)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("SessionResultEnvelope").append(')')
    }
}
