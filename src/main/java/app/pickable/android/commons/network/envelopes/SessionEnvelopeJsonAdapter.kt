/*
 * Converts a session JSON object to and from SessionEnvelope with Moshi, mapping snake_case keys
 * such as women_around to the matching properties. Reading walks the object once and routes each
 * key, by its index in options, to one of three delegate adapters. It records which keys appeared,
 * then lays those values over a default-constructed SessionEnvelope. Writing emits every property
 * under its JSON key through the same delegates.
 */
package app.pickable.android.commons.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SessionEnvelopeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SessionEnvelope>() {
  /**
   * selectName returns the position of a matched key in this list, so women_around is 0 and trend
   * is 8; the when branches below depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("women_around", "views",
      "started", "rank", "men_around", "ends", "chat_requests", "boosts", "trend")

  /**
   * One nullable Int adapter handles all six integer fields; the name argument does not restrict
   * it to womenAround.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "womenAround")

  /**
   * Shared by started, ends and trend.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "started")

  private val nullableBoostsEnvelopeAdapter: JsonAdapter<BoostsEnvelope?> =
      moshi.adapter(BoostsEnvelope::class.java, emptySet(), "boosts")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): SessionEnvelope {
    var womenAround: Int? = null
    var views: Int? = null
    var started: String? = null
    var rank: Int? = null
    var menAround: Int? = null
    var ends: String? = null
    var chatRequests: Int? = null
    var boosts: BoostsEnvelope? = null
    var trend: String? = null
    // The *Set flags separate a missing key from an explicit JSON null, which the nullable locals
    // alone cannot do.
    var womenAroundSet = false
    var viewsSet = false
    var startedSet = false
    var rankSet = false
    var menAroundSet = false
    var endsSet = false
    var chatRequestsSet = false
    var boostsSet = false
    var trendSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          womenAround = nullableIntAdapter.fromJson(reader)
          womenAroundSet = true
        }
        1 -> {
          views = nullableIntAdapter.fromJson(reader)
          viewsSet = true
        }
        2 -> {
          started = nullableStringAdapter.fromJson(reader)
          startedSet = true
        }
        3 -> {
          rank = nullableIntAdapter.fromJson(reader)
          rankSet = true
        }
        4 -> {
          menAround = nullableIntAdapter.fromJson(reader)
          menAroundSet = true
        }
        5 -> {
          ends = nullableStringAdapter.fromJson(reader)
          endsSet = true
        }
        6 -> {
          chatRequests = nullableIntAdapter.fromJson(reader)
          chatRequestsSet = true
        }
        7 -> {
          boosts = nullableBoostsEnvelopeAdapter.fromJson(reader)
          boostsSet = true
        }
        8 -> {
          trend = nullableStringAdapter.fromJson(reader)
          trendSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned on the next key, even
          // when the value is a nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The no-argument constructor supplies the defaults, and copy replaces only the fields whose
    // key appeared. For {"views":null,"rank":3}, views becomes null, rank becomes 3, and the other
    // seven keep their defaults.
    val result = SessionEnvelope()
    return result.copy(
        womenAround = if (womenAroundSet) womenAround else result.womenAround,
        views = if (viewsSet) views else result.views,
        started = if (startedSet) started else result.started,
        rank = if (rankSet) rank else result.rank,
        menAround = if (menAroundSet) menAround else result.menAround,
        ends = if (endsSet) ends else result.ends,
        chatRequests = if (chatRequestsSet) chatRequests else result.chatRequests,
        boosts = if (boostsSet) boosts else result.boosts,
        trend = if (trendSet) trend else result.trend)
  }

  /**
   * All nine keys are written in options order; whether null values show up depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: SessionEnvelope?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("women_around")
    nullableIntAdapter.toJson(writer, value.womenAround)
    writer.name("views")
    nullableIntAdapter.toJson(writer, value.views)
    writer.name("started")
    nullableStringAdapter.toJson(writer, value.started)
    writer.name("rank")
    nullableIntAdapter.toJson(writer, value.rank)
    writer.name("men_around")
    nullableIntAdapter.toJson(writer, value.menAround)
    writer.name("ends")
    nullableStringAdapter.toJson(writer, value.ends)
    writer.name("chat_requests")
    nullableIntAdapter.toJson(writer, value.chatRequests)
    writer.name("boosts")
    nullableBoostsEnvelopeAdapter.toJson(writer, value.boosts)
    writer.name("trend")
    nullableStringAdapter.toJson(writer, value.trend)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("SessionEnvelope").append(')')
    }
}
