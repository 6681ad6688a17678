/*
 * Converts WebSocketBodyEnvelope to and from a JSON object with keys status, session and
 * pending_chat_requests_count. Three delegate adapters are taken from Moshi at construction.
 * fromJson collects values and presence flags in one pass over the keys, then lays the seen values
 * over a default instance. toJson writes all three keys in a fixed order.
 */
package app.pickable.android.dashboard.network.envelopes

import app.pickable.android.commons.network.envelopes.SessionEnvelope
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "unused", "BooleanLiteralArgument", "NestedLambdaShadowedImplicitParameter",
    "ArrayInDataClass", "MemberVisibilityCanBePrivate", "RedundantVisibilityModifier",
    "UNUSED_PARAMETER")
class WebSocketBodyEnvelopeJsonAdapter(moshi: Moshi) :
        JsonAdapter<WebSocketBodyEnvelope>() {
    /**
     * selectName returns 0, 1 or 2 in this order, and the when branches in fromJson rely on it;
     * unmatched keys give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "session",
            "pending_chat_requests_count")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "status")

    private val nullableSessionEnvelopeAdapter: JsonAdapter<SessionEnvelope?> =
            moshi.adapter(SessionEnvelope::class.java, emptySet(), "session")

    /**
     * Uses the boxed Integer type, so a JSON null count reads as null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "pendingChatRequestsCount")

    /**
     * Fails in beginObject when the input is not an object.
     */
    override fun fromJson(reader: JsonReader): WebSocketBodyEnvelope {
        var status: String? = null
        var session: SessionEnvelope? = null
        var pendingChatRequestsCount: Int? = null
        var status_set = false
        var session_set = false
        // Each flag turns true once its key is seen, even when the value is null.
        var pendingChatRequestsCount_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            // A duplicate key is read again and overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    status_set = true
                }
                1 -> {
                    session = nullableSessionEnvelopeAdapter.fromJson(reader)
                    session_set = true
                }
                2 -> {
                    pendingChatRequestsCount = nullableIntAdapter.fromJson(reader)
                    pendingChatRequestsCount_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the unknown key's value, nested content included, so the next
                    // hasNext check sees the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Unseen keys keep their defaults: {"pending_chat_requests_count":2} yields count 2 with
        // status and session null.
        val result = WebSocketBodyEnvelope()
        return result.copy(
            status = if (status_set) status else result.status,
            session = if (session_set) session else result.session,
            pendingChatRequestsCount = if (pendingChatRequestsCount_set) pendingChatRequestsCount
                    else result.pendingChatRequestsCount)
    }

    /**
     * Null fields are still written under their keys; a null envelope throws.
     */
    override fun toJson(writer: JsonWriter, value: WebSocketBodyEnvelope?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("session")
        nullableSessionEnvelopeAdapter.toJson(writer, value.session)
        writer.name("pending_chat_requests_count")
        nullableIntAdapter.toJson(writer, value.pendingChatRequestsCount)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("WebSocketBodyEnvelope").append(')')
    }
}
