/*
 * Reads and writes DeeplinkChildEnvelope as a two-key JSON object, _self and _next. fromJson
 * matches each key against the options, hands the value to that key's nested adapter, and tracks
 * which keys appeared. It then fills only those keys into a default-built instance. toJson emits
 * both names in order and refuses a null top-level value.
 */
package app.pickable.android.splashscreen.network.envelopes

import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeeplinkChildEnvelopeJsonAdapter(moshi: Moshi) : JsonAdapter<DeeplinkChildEnvelope>() {

	/**
	 * Index 0 is _self and index 1 is _next, and these must line up with the when branches below.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("_self", "_next")

	private val nullableStringAdapter: JsonAdapter<String?> =
		moshi.adapter(String::class.java, emptySet(), "self")

	private val nullableNavigationNextEnvelopeAdapter: JsonAdapter<NavigationNextEnvelope?> =
		moshi.adapter(NavigationNextEnvelope::class.java, emptySet(), "next")

	override fun fromJson(reader: JsonReader): DeeplinkChildEnvelope? {
		var self: String? = null
		var next: NavigationNextEnvelope? = null
		reader.beginObject()
		var selfSet = false
		var nextSet = false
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
				-1 -> {
					// Skipping the name and the value together drops an unrecognised key, such as
					// "_deeplink", without breaking the read.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// An empty object {} matches no keys, so this default instance comes back unchanged, with
		// both fields null.
		val result = DeeplinkChildEnvelope()
		return result.copy(
			self = if (selfSet) self else result.self,
			next = if (nextSet) next else result.next
		)
	}

	override fun toJson(writer: JsonWriter, value: DeeplinkChildEnvelope?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("_self")
		nullableStringAdapter.toJson(writer, value.self)
		writer.name("_next")
		nullableNavigationNextEnvelopeAdapter.toJson(writer, value.next)
		writer.endObject()
	}

	override fun toString(): String = "GeneratedJsonAdapter(DeeplinkChildEnvelope)"
}
