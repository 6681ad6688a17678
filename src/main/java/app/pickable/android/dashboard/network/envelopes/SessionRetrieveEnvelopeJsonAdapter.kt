/*
 * Converts SessionRetrieveEnvelope to and from JSON. The constructor fetches three delegate
 * adapters from Moshi. fromJson reads the object key by key, dispatching on the index that
 * selectName returns, and copies a default instance with only the keys it saw overridden. toJson
 * writes status, session, _self and _next in that order and hands nested values to their
 * delegates.
 */
package app.pickable.android.dashboard.network.envelopes

import app.pickable.android.commons.network.envelopes.SessionEnvelope
import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "unused", "BooleanLiteralArgument", "NestedLambdaShadowedImplicitParameter",
    "ArrayInDataClass", "MemberVisibilityCanBePrivate", "RedundantVisibilityModifier",
    "UNUSED_PARAMETER")
class SessionRetrieveEnvelopeJsonAdapter(moshi: Moshi) :
        JsonAdapter<SessionRetrieveEnvelope>() {
    /**
     * Indices 0 to 3 follow this order and must match the when branches in fromJson; _self and
     * _next are matched with the underscore included.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "session", "_self",
            "_next")

    /**
     * Serves both status and _self, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "status")

    private val nullableSessionEnvelopeAdapter: JsonAdapter<SessionEnvelope?> =
            moshi.adapter(SessionEnvelope::class.java, emptySet(), "session")

    private val nullableNavigationNextEnvelopeAdapter:
            JsonAdapter<NavigationNextEnvelope?> = moshi.adapter(NavigationNextEnvelope::class.java,
            emptySet(), "next")

    override fun fromJson(reader: JsonReader): SessionRetrieveEnvelope {
        var status: String? = null
        var session: SessionEnvelope? = null
        var self: String? = null
        var next: NavigationNextEnvelope? = null
        var status_set = false
        var session_set = false
        var self_set = false
        var next_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            // For a repeated key the last value wins, because each match overwrites the one
            // before.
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
                    self = nullableStringAdapter.fromJson(reader)
                    self_set = true
                }
                3 -> {
                    next = nullableNavigationNextEnvelopeAdapter.fromJson(reader)
                    next_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the unknown key's value whole, so an array or object under it does not
                    // derail the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only keys seen in the input replace defaults: {"status":"x"} yields status x with
        // session, self and next null.
        val result = SessionRetrieveEnvelope()
        return result.copy(
            status = if (status_set) status else result.status,
            session = if (session_set) session else result.session,
            self = if (self_set) self else result.self,
            next = if (next_set) next else result.next)
    }

    /**
     * Writes all four keys even when a value is null; an explicit null envelope is rejected
     * instead of written.
     */
    override fun toJson(writer: JsonWriter, value: SessionRetrieveEnvelope?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("session")
        nullableSessionEnvelopeAdapter.toJson(writer, value.session)
        writer.name("_self")
        nullableStringAdapter.toJson(writer, value.self)
        writer.name("_next")
        nullableNavigationNextEnvelopeAdapter.toJson(writer, value.next)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("SessionRetrieveEnvelope").append(')')
    }
}
