/*
 * Converts DeeplinkChatRequestChildEnvelope to and from JSON. A nested adapter for each field type
 * is fetched from the Moshi instance once, at construction, and the String adapter is shared by
 * created, expiration and _self. fromJson reads keys in any order, routes each known key to its
 * adapter, skips the rest, and copies only the seen fields onto a default instance. toJson writes
 * all nine keys in a fixed order, so it and the options list must stay aligned with the data class
 * when fields change.
 */
package app.pickable.android.splashscreen.network.envelopes

import app.pickable.android.commons.network.envelopes.BoostsEnvelope
import app.pickable.android.commons.network.envelopes.PictureUrlsEnvelope
import app.pickable.android.core.network.envelopes.NavigationNextEnvelope

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class DeeplinkChatRequestChildEnvelopeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeeplinkChatRequestChildEnvelope>() {
  /**
   * selectName returns each key's position in this list, 0 for photos_url up to 8 for _next, so
   * inserting a key shifts every later when branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("photos_url",
      "distance", "chat_request_id", "created", "boosts", "expiration", "anonymous", "_self",
      "_next")

  private val nullablePictureUrlsEnvelopeAdapter: JsonAdapter<PictureUrlsEnvelope?> =
      moshi.adapter(PictureUrlsEnvelope::class.java, emptySet(), "photosUrl")

  /**
   * javaObjectType requests the boxed Double so the adapter can yield null for a JSON null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "distance")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "chatRequestId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "created")

  private val nullableBoostsEnvelopeAdapter: JsonAdapter<BoostsEnvelope?> =
      moshi.adapter(BoostsEnvelope::class.java, emptySet(), "boosts")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "anonymous")

  private val nullableNavigationNextEnvelopeAdapter: JsonAdapter<NavigationNextEnvelope?> =
      moshi.adapter(NavigationNextEnvelope::class.java, emptySet(), "next")

  override fun fromJson(reader: JsonReader): DeeplinkChatRequestChildEnvelope {
    var photosUrl: PictureUrlsEnvelope? = null
    var distance: Double? = null
    var chatRequestId: Int? = null
    var created: String? = null
    var boosts: BoostsEnvelope? = null
    var expiration: String? = null
    var anonymous: Boolean? = null
    var self: String? = null
    var next: NavigationNextEnvelope? = null
    // Each flag turns true once its key is read, including when the value is JSON null, so the
    // copy below can tell an absent key from a present one.
    var photosUrlSet = false
    var distanceSet = false
    var chatRequestIdSet = false
    var createdSet = false
    var boostsSet = false
    var expirationSet = false
    var anonymousSet = false
    var selfSet = false
    var nextSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      // Example: {"distance": 2.5, "foo": 1} hits branch 1, storing 2.5 with distanceSet true;
      // "foo" then returns -1 and is skipped, giving an envelope with only distance set.
      when (reader.selectName(options)) {
        0 -> {
          photosUrl = nullablePictureUrlsEnvelopeAdapter.fromJson(reader)
          photosUrlSet = true
        }
        1 -> {
          distance = nullableDoubleAdapter.fromJson(reader)
          distanceSet = true
        }
        2 -> {
          chatRequestId = nullableIntAdapter.fromJson(reader)
          chatRequestIdSet = true
        }
        3 -> {
          created = nullableStringAdapter.fromJson(reader)
          createdSet = true
        }
        4 -> {
          boosts = nullableBoostsEnvelopeAdapter.fromJson(reader)
          boostsSet = true
        }
        5 -> {
          expiration = nullableStringAdapter.fromJson(reader)
          expirationSet = true
        }
        6 -> {
          anonymous = nullableBooleanAdapter.fromJson(reader)
          anonymousSet = true
        }
        7 -> {
          self = nullableStringAdapter.fromJson(reader)
          selfSet = true
        }
        8 -> {
          next = nullableNavigationNextEnvelopeAdapter.fromJson(reader)
          nextSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested objects or arrays, leaving the
          // reader at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All defaults are null, so an absent key and an explicit null end up equal; if a key repeats,
    // the last value read wins.
    val result = DeeplinkChatRequestChildEnvelope()
    return result.copy(
        photosUrl = if (photosUrlSet) photosUrl else result.photosUrl,
        distance = if (distanceSet) distance else result.distance,
        chatRequestId = if (chatRequestIdSet) chatRequestId else result.chatRequestId,
        created = if (createdSet) created else result.created,
        boosts = if (boostsSet) boosts else result.boosts,
        expiration = if (expirationSet) expiration else result.expiration,
        anonymous = if (anonymousSet) anonymous else result.anonymous, self = if (selfSet) self else
        result.self, next = if (nextSet) next else result.next)
  }

  override fun toJson(writer: JsonWriter, value_: DeeplinkChatRequestChildEnvelope?) {
    // Null fields are passed to their nullable adapters, but the envelope itself must be non-null
    // here.
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is written unconditionally, so whether keys with null values appear in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("photos_url")
    nullablePictureUrlsEnvelopeAdapter.toJson(writer, value_.photosUrl)
    writer.name("distance")
    nullableDoubleAdapter.toJson(writer, value_.distance)
    writer.name("chat_request_id")
    nullableIntAdapter.toJson(writer, value_.chatRequestId)
    writer.name("created")
    nullableStringAdapter.toJson(writer, value_.created)
    writer.name("boosts")
    nullableBoostsEnvelopeAdapter.toJson(writer, value_.boosts)
    writer.name("expiration")
    nullableStringAdapter.toJson(writer, value_.expiration)
    writer.name("anonymous")
    nullableBooleanAdapter.toJson(writer, value_.anonymous)
    writer.name("_self")
    nullableStringAdapter.toJson(writer, value_.self)
    writer.name("_next")
    nullableNavigationNextEnvelopeAdapter.toJson(writer, value_.next)
    writer.endObject()
  }

  /**
   * The 65 only sizes the initial buffer; the finished 54-character text fits without growing it.
   */
  override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("DeeplinkChatRequestChildEnvelope").append(')') }
}
