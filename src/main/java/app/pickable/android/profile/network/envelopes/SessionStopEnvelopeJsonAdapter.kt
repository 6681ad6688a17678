/*
 * Reads and writes SessionStopEnvelope as a JSON object with the keys session, _self and _next.
 * Each value goes to a nullable Moshi adapter obtained once at construction. fromJson walks the
 * object key by key, matching names against a prebuilt options table and recording which keys
 * appeared. It skips unknown keys, then copies the found values onto a default envelope. toJson
 * writes the three keys in the same order.
 */
package app.pickable.android.profile.network.envelopes

import app.pickable.android.commons.network.envelopes.SessionEnvelope
import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SessionStopEnvelopeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SessionStopEnvelope>() {
    /**
     * Positions in this list are the indices that selectName returns below: 0 for session, 1 for
     * _self and 2 for _next, with -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("session", "_self", "_next")

    private val nullableSessionEnvelopeAdapter: JsonAdapter<SessionEnvelope?> =
            moshi.adapter(SessionEnvelope::class.java, emptySet(), "session")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "self")

    private val nullableNavigationNextEnvelopeAdapter: JsonAdapter<NavigationNextEnvelope?> =
            moshi.adapter(NavigationNextEnvelope::class.java, emptySet(), "next")

    override fun fromJson(reader: JsonReader): SessionStopEnvelope? {
        var session: SessionEnvelope? = null
        var self: String? = null
        var next: NavigationNextEnvelope? = null
        // Each flag records whether its key appeared, so an explicit null can be told apart from a
        // missing key. Because all the defaults are null, both cases end as null here.
        var isSetSession = false
        var isSetSelf = false
        var isSetNext = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    session = nullableSessionEnvelopeAdapter.fromJson(reader)
                    isSetSession = true
                }
                1 -> {
                    self = nullableStringAdapter.fromJson(reader)
                    isSetSelf = true
                }
                2 -> {
                    next = nullableNavigationNextEnvelopeAdapter.fromJson(reader)
                    isSetNext = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from a default-constructed envelope keeps the constructor defaults for absent
        // keys. For example, {"_self":"x"} yields session=null, self="x", next=null.
        val result = SessionStopEnvelope()
        return result.copy(
                session = if (isSetSession) session else result.session,
                self = if (isSetSelf) self else result.self,
                next = if (isSetNext) next else result.next
        )
    }

    override fun toJson(writer: JsonWriter, value: SessionStopEnvelope?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("session")
        nullableSessionEnvelopeAdapter.toJson(writer, value.session)
        writer.name("_self")
        nullableStringAdapter.toJson(writer, value.self)
        writer.name("_next")
        nullableNavigationNextEnvelopeAdapter.toJson(writer, value.next)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SessionStopEnvelope)"
}
