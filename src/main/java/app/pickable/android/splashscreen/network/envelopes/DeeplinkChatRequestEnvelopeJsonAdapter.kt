/*
 * Reads and writes DeeplinkChatRequestEnvelope as a JSON object with the keys _self, _next and
 * _deeplink. Each property goes through its own nested adapter, which is fetched from the Moshi
 * instance once when this adapter is built. fromJson walks the keys, remembers which ones
 * appeared, and then overlays those values onto a default-built envelope. toJson writes the three
 * names in a fixed order.
 */
package app.pickable.android.splashscreen.network.envelopes

import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeeplinkChatRequestEnvelopeJsonAdapter(moshi: Moshi) :
	JsonAdapter<DeeplinkChatRequestEnvelope>() {

	/**
	 * selectName returns a key's position in this list (_self 0, _next 1, _deeplink 2), so this
	 * order must match the numbered branches in fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("_self", "_next", "_deeplink")

	/**
	 * The empty set means no qualifier annotations, and the last argument names the property for
	 * Moshi's error reporting.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> =
		moshi.adapter(String::class.java, emptySet(), "self")

	private val nullableNavigationNextEnvelopeAdapter: JsonAdapter<NavigationNextEnvelope?> =
		moshi.adapter(NavigationNextEnvelope::class.java, emptySet(), "next")

	private val nullableDeeplinkChatRequestChildEnvelopeAdapter: JsonAdapter<DeeplinkChatRequestChildEnvelope?> =
		moshi.adapter(DeeplinkChatRequestChildEnvelope::class.java, emptySet(), "deeplink")

	override fun fromJson(reader: JsonReader): DeeplinkChatRequestEnvelope? {
		var self: String? = null
		var next: NavigationNextEnvelope? = null
		var deeplink: DeeplinkChatRequestChildEnvelope? = null
		reader.beginObject()
		// These flags tell a key sent with a null value apart from a key that never appeared, so
		// the constructor default is used only for keys that were absent.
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
					deeplink = nullableDeeplinkChatRequestChildEnvelopeAdapter.fromJson(reader)
					deeplinkSet = true
				}
				-1 -> {
					// An unknown key gets -1; the reader skips both its name and its value so it
					// ends up on the next key. For example, {"_self":"a","x":5} reads _self and
					// then drops x.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Copying from a default instance lets the data class defaults decide what absent keys
		// hold. If a key is repeated, its last value wins, because each match overwrites the local
		// variable.
		val result = DeeplinkChatRequestEnvelope()
		return result.copy(
			self = if (selfSet) self else result.self,
			next = if (nextSet) next else result.next,
			deeplink = if (deeplinkSet) deeplink else result.deeplink
		)
	}

	override fun toJson(writer: JsonWriter, value: DeeplinkChatRequestEnvelope?) {
		if (value == null) {
			// A null envelope at this level is refused here; null properties inside it are still
			// handed to their child adapters.
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		// Names are written in the same order as the options. Whether a name with a null value
		// actually appears in the output depends on the writer's null-serialization setting.
		writer.beginObject()
		writer.name("_self")
		nullableStringAdapter.toJson(writer, value.self)
		writer.name("_next")
		nullableNavigationNextEnvelopeAdapter.toJson(writer, value.next)
		writer.name("_deeplink")
		nullableDeeplinkChatRequestChildEnvelopeAdapter.toJson(writer, value.deeplink)
		writer.endObject()
	}

	override fun toString(): String = "GeneratedJsonAdapter(DeeplinkChatRequestEnvelope)"
}
