/*
 * Reads and writes BrowserEnvelope with Moshi by walking the JSON object field by field. The
 * constructor looks up one delegate adapter per property type, and every call reuses them.
 * fromJson matches keys through a prebuilt Options table, gathers values into locals and builds
 * the result from a default BrowserEnvelope. toJson writes the same five keys in a fixed order.
 */
package app.pickable.android.browser.network.envelopes

import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class BrowserEnvelopeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BrowserEnvelope>() {
  /**
   * The position of each name here is the branch number in fromJson's when, so reordering this
   * list without renumbering those branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("users", "level",
      "unlocked_rewards", "_self", "_next")

  private val nullableListOfPickableProfileEnvelopeAdapter:
      JsonAdapter<List<PickableProfileEnvelope>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PickableProfileEnvelope::class.java),
      emptySet(), "users")

  private val nullableRewardLevelEnvelopeAdapter: JsonAdapter<RewardLevelEnvelope?> =
      moshi.adapter(RewardLevelEnvelope::class.java, emptySet(), "level")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "unlockedRewards")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "self")

  private val nullableNavigationNextEnvelopeAdapter: JsonAdapter<NavigationNextEnvelope?> =
      moshi.adapter(NavigationNextEnvelope::class.java, emptySet(), "next")

  override fun fromJson(reader: JsonReader): BrowserEnvelope {
    var users: List<PickableProfileEnvelope>? = null
    var level: RewardLevelEnvelope? = null
    var unlockedRewards: List<String>? = null
    var self: String? = null
    var next: NavigationNextEnvelope? = null
    // These flags record whether a key appeared at all, which separates a key sent as null from a
    // missing key that keeps the constructor default.
    var usersSet: Boolean = false
    var levelSet: Boolean = false
    var unlockedRewardsSet: Boolean = false
    var selfSet: Boolean = false
    var nextSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching Options index, or -1 for an unknown name. For
      // {"_self":"/b","extra":1} it returns 3 and stores self, then returns -1 and skips extra
      // along with its value. A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          users = nullableListOfPickableProfileEnvelopeAdapter.fromJson(reader)
          usersSet = true
        }
        1 -> {
          level = nullableRewardLevelEnvelopeAdapter.fromJson(reader)
          levelSet = true
        }
        2 -> {
          unlockedRewards = nullableListOfStringAdapter.fromJson(reader)
          unlockedRewardsSet = true
        }
        3 -> {
          self = nullableStringAdapter.fromJson(reader)
          selfSet = true
        }
        4 -> {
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
    // Copying from a default instance keeps each property's declared default for every key that
    // never appeared.
    val result = BrowserEnvelope()
    return result.copy(
        users = if (usersSet) users else result.users,
        level = if (levelSet) level else result.level,
        unlockedRewards = if (unlockedRewardsSet) unlockedRewards else result.unlockedRewards,
        self = if (selfSet) self else result.self,
        next = if (nextSet) next else result.next
    )
  }

  /**
   * A null value throws instead of writing JSON null; a nullSafe wrapper deals with null before
   * this method is reached.
   */
  override fun toJson(writer: JsonWriter, value: BrowserEnvelope?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five names are written each time, even when a value is null; whether a null entry stays
    // in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("users")
    nullableListOfPickableProfileEnvelopeAdapter.toJson(writer, value.users)
    writer.name("level")
    nullableRewardLevelEnvelopeAdapter.toJson(writer, value.level)
    writer.name("unlocked_rewards")
    nullableListOfStringAdapter.toJson(writer, value.unlockedRewards)
    writer.name("_self")
    nullableStringAdapter.toJson(writer, value.self)
    writer.name("_next")
    nullableNavigationNextEnvelopeAdapter.toJson(writer, value.next)
    writer.endObject()
  }

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("BrowserEnvelope").append(')') }
}
