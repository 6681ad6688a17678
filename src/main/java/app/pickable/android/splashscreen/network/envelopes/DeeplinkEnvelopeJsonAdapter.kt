/*
 * Reads and writes DeeplinkEnvelope as a JSON object keyed _self, _next and _deeplink. The nested
 * _deeplink object is handled by the adapter that Moshi returns for DeeplinkChildEnvelope.
 * Decoding tracks which keys were present and copies only those onto a default instance. Encoding
 * writes the three names in the options order and rejects a null envelope.
 */
package app.pickable.android.splashscreen.network.envelopes

import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeeplinkEnvelopeJsonAdapter(moshi: Moshi) : JsonAdapter<DeeplinkEnvelope>() {

	/**
	 * Positions 0, 1 and 2 here are what the when in fromJson switches on, so reordering these
	 * keys without changing the branches would send values to the wrong fields.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("_self", "_next", "_deeplink")

	private val nullableStringAdapter: JsonAdapter<String?> =
		moshi.adapter(String::class.java, emptySet(), "self")

	private val nullableNavigationNextEnvelopeAdapter: JsonAdapter<NavigationNextEnvelope?> =
		moshi.adapter(NavigationNextEnvelope::class.java, emptySet(), "next")

	/**
	 * Any nested _deeplink object is read and written through this adapter rather than parsed
	 * inline.
	 */
	private val nullableDeeplinkChildEnvelopeAdapter: JsonAdapter<DeeplinkChildEnvelope?> =
		moshi.adapter(DeeplinkChildEnvelope::class.java, emptySet(), "deeplink")

	override fun fromJson(reader: JsonReader): DeeplinkEnvelope? {
		var self: String? = null
		var next: NavigationNextEnvelope? = null
		var deeplink: DeeplinkChildEnvelope? = null
		// beginObject fails unless the next token opens an object, so a top-level JSON null or an
		// array is not accepted here.
		reader.beginObject()
		var selfSet = false
		var nextSet = false
		var deeplinkSet = false
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					self = nullableStringAdapter.fromJson(reader)
					selfSet = true
				}
				1 -> {
					next = nullableNavigationNextEnvelopeAdapter.fromJson(reader)
					nextSet = true
				}
				2 -> {
					deeplink = nullableDeeplinkChildEnvelopeAdapter.fromJson(reader)
					deeplinkSet = true
				}
				-1 -> {
					// Unrecognised keys are skipped name and value together. For example,
					// {"_next":{},"extra":[1,2]} keeps _next and discards the whole array.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Starting from DeeplinkEnvelope() and copying in only the keys that were seen keeps the
		// declared defaults for missing fields.
		val result = DeeplinkEnvelope()
		return result.copy(
			self = if (selfSet) self else result.self,
			next = if (nextSet) next else result.next,
			deeplink = if (deeplinkSet) deeplink else result.deeplink
		)
	}

	override fun toJson(writer: JsonWriter, value: DeeplinkEnvelope?) {
		// Writing a null envelope needs a nullSafe() wrapper around this adapter, as the message
		// says.
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("_self")
		nullableStringAdapter.toJson(writer, value.self)
		writer.name("_next")
		nullableNavigationNextEnvelopeAdapter.toJson(writer, value.next)
		writer.name("_deeplink")
		nullableDeeplinkChildEnvelopeAdapter.toJson(writer, value.deeplink)
		writer.endObject()
	}

	override fun toString(): String = "GeneratedJsonAdapter(DeeplinkEnvelope)"
}
