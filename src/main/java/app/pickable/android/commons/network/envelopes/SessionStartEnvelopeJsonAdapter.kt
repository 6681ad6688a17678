/*
 * Maps a session-start response between JSON and SessionStartEnvelope: a status string, a nested
 * session object, and the link fields _self and _next, which land in the self and next properties.
 * The nested objects are handed to whatever adapters Moshi supplies for SessionEnvelope and
 * NavigationNextEnvelope. Reading keeps defaults for absent keys, and writing emits all four keys.
 */
package app.pickable.android.commons.network.envelopes

import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SessionStartEnvelopeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SessionStartEnvelope>() {
  /**
   * These indices drive the when below: _self is 2 and _next is 3, whatever order the local
   * variables are declared in.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "session", "_self",
      "_next")

  /**
   * Shared by status and _self.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  private val nullableSessionEnvelopeAdapter: JsonAdapter<SessionEnvelope?> =
      moshi.adapter(SessionEnvelope::class.java, emptySet(), "session")

  private val nullableNavigationNextEnvelopeAdapter: JsonAdapter<NavigationNextEnvelope?> =
      moshi.adapter(NavigationNextEnvelope::class.java, emptySet(), "next")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): SessionStartEnvelope {
    var status: String? = null
    var session: SessionEnvelope? = null
    var next: NavigationNextEnvelope? = null
    var self: String? = null
    var statusSet = false
    var sessionSet = false
    var selfSet = false
    var nextSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = nullableStringAdapter.fromJson(reader)
          statusSet = true
        }
        1 -> {
          // A nested JSON null gives a null session rather than the default, because the flag is
          // still set.
          session = nullableSessionEnvelopeAdapter.fromJson(reader)
          sessionSet = true
        }
        2 -> {
          self = nullableStringAdapter.fromJson(reader)
          selfSet = true
        }
        3 -> {
          next = nullableNavigationNextEnvelopeAdapter.fromJson(reader)
          nextSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Defaults come from the no-argument constructor. For example, {"status":"ok"} yields status
    // "ok" with session, self and next at their defaults.
    val result = SessionStartEnvelope()
    return result.copy(
        status = if (statusSet) status else result.status,
        session = if (sessionSet) session else result.session,
        self = if (selfSet) self else result.self,
        next = if (nextSet) next else result.next)
  }

  /**
   * Keys are written in the same order as options; whether null properties appear depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: SessionStartEnvelope?) {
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

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SessionStartEnvelope").append(')')
    }
}
