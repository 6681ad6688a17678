/*
 * Converts PhoneNavigationEnvelope to and from JSON, mapping phone, _self and _next. Both string
 * fields share one nullable String adapter, and _next uses Moshi's NavigationNextEnvelope adapter.
 * Reading records which keys appeared, then copies only those onto a default-constructed instance,
 * so absent keys keep their defaults. Writing emits the three names in fixed order and leaves the
 * handling of null values to the writer.
 */
package app.pickable.android.signup.network.envelopes

import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PhoneNavigationEnvelopeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PhoneNavigationEnvelope>() {
  /**
   * selectName returns 0, 1 or 2 in this order, which matches the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("phone", "_self", "_next")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "phone")

  private val nullableNavigationNextEnvelopeAdapter: JsonAdapter<NavigationNextEnvelope?> =
      moshi.adapter(NavigationNextEnvelope::class.java, emptySet(), "next")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("PhoneNavigationEnvelope").append(')') }

  override fun fromJson(reader: JsonReader): PhoneNavigationEnvelope {
    var phone: String? = null
    var self: String? = null
    var next: NavigationNextEnvelope? = null
    // The _set flags tell an explicit JSON null apart from an absent key; both give null today,
    // but if a default changed, only an absent key would keep it.
    var phone_set: Boolean = false
    var self_set: Boolean = false
    var next_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          phone = nullableStringAdapter.fromJson(reader)
          phone_set = true
        }
        1 -> {
          self = nullableStringAdapter.fromJson(reader)
          self_set = true
        }
        2 -> {
          next = nullableNavigationNextEnvelopeAdapter.fromJson(reader)
          next_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = PhoneNavigationEnvelope()
    // Example: {"phone":"x"} gives phone x, with self and next taken from the defaults, both null.
    return result.copy(
        phone = if (phone_set) phone else result.phone,
        self = if (self_set) self else result.self,
        next = if (next_set) next else result.next
    )
  }

  override fun toJson(writer: JsonWriter, value: PhoneNavigationEnvelope?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value.phone)
    writer.name("_self")
    nullableStringAdapter.toJson(writer, value.self)
    writer.name("_next")
    nullableNavigationNextEnvelopeAdapter.toJson(writer, value.next)
    writer.endObject()
  }
}
