/*
 * Reads and writes a WebSocketEnvelope as a JSON object with one "body" key, passing the nested
 * value to a Moshi adapter for WebSocketBodyEnvelope. fromJson records whether "body" appeared so
 * that a missing key falls back to the constructor default, and toJson always writes the key.
 */
package app.pickable.android.dashboard.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated adapter for [WebSocketEnvelope].
 */
class WebSocketEnvelopeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WebSocketEnvelope>() {
  /**
   * selectName returns 0 for "body" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("body")

  private val nullableWebSocketBodyEnvelopeAdapter: JsonAdapter<WebSocketBodyEnvelope?> =
      moshi.adapter(WebSocketBodyEnvelope::class.java, emptySet(), "body")

  override fun toString(): String = "GeneratedJsonAdapter(WebSocketEnvelope)"

  override fun fromJson(reader: JsonReader): WebSocketEnvelope {
    var body: WebSocketBodyEnvelope? = null
    // Separates an explicit "body": null from a missing key, though both give null because the
    // default is null.
    var body_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          body = nullableWebSocketBodyEnvelopeAdapter.fromJson(reader)
          body_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WebSocketEnvelope().copy(
        body = if (body_set) body else WebSocketEnvelope().body,
    )
  }

  override fun toJson(writer: JsonWriter, value: WebSocketEnvelope?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("body")
    // A null body is still written, as "body": null.
    nullableWebSocketBodyEnvelopeAdapter.toJson(writer, value.body)
    writer.endObject()
  }
}
