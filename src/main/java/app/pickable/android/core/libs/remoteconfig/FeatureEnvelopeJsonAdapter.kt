/*
 * Converts FeatureEnvelope to and from a JSON object with seven keys, every property nullable.
 * fromJson pairs each property with a _set flag, so a key given as JSON null stays null while an
 * absent key takes the value of a no-argument FeatureEnvelope(). The adapters are built once per
 * instance from the Moshi passed in, and one list adapter and one boolean adapter each serve two
 * properties of the same type. toJson writes all seven keys in the order of the options list.
 */
package app.pickable.android.core.libs.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("DEPRECATION", "unused")
class FeatureEnvelopeJsonAdapter(moshi: Moshi) : JsonAdapter<FeatureEnvelope>() {
  /**
   * selectName returns the index in this list, which must match branches 0 to 6 below; unknown
   * keys give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enable", "paywall_location",
      "recurring_free_chat_request", "nb_free_chat_request_before_paywall", "reward_plan",
      "blur_picture_chat_request", "anonymous_enable")
  /**
   * The boxed Boolean type gives an adapter that accepts JSON null; it is shared by enable and
   * anonymousEnable.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enable")
  /**
   * Shared by payWallLocation and blurPictureChatRequest, both lists of strings.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "payWallLocation")
  private val nullableRecurringFreeChatRequestAdapter: JsonAdapter<RecurringFreeChatRequest?> =
      moshi.adapter(RecurringFreeChatRequest::class.java, emptySet(),
      "recurringFreeChatRequest")
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "nbFreeChatRequestBeforePaywall")
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "rewardPlan")

  override fun fromJson(reader: JsonReader): FeatureEnvelope {
    var enable: Boolean? = null
    // Each _set flag records that the key was seen even if its value was null, because the
    // nullable local alone cannot tell an absent key from a null one.
    var enable_set = false
    var payWallLocation: List<String>? = null
    var payWallLocation_set = false
    var recurringFreeChatRequest: RecurringFreeChatRequest? = null
    var recurringFreeChatRequest_set = false
    var nbFreeChatRequestBeforePaywall: Int? = null
    var nbFreeChatRequestBeforePaywall_set = false
    var rewardPlan: String? = null
    var rewardPlan_set = false
    var blurPictureChatRequest: List<String>? = null
    var blurPictureChatRequest_set = false
    var anonymousEnable: Boolean? = null
    var anonymousEnable_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          enable = nullableBooleanAdapter.fromJson(reader)
          enable_set = true
        }
        1 -> {
          payWallLocation = nullableListOfStringAdapter.fromJson(reader)
          payWallLocation_set = true
        }
        2 -> {
          recurringFreeChatRequest = nullableRecurringFreeChatRequestAdapter.fromJson(reader)
          recurringFreeChatRequest_set = true
        }
        3 -> {
          nbFreeChatRequestBeforePaywall = nullableIntAdapter.fromJson(reader)
          nbFreeChatRequestBeforePaywall_set = true
        }
        4 -> {
          rewardPlan = nullableStringAdapter.fromJson(reader)
          rewardPlan_set = true
        }
        5 -> {
          blurPictureChatRequest = nullableListOfStringAdapter.fromJson(reader)
          blurPictureChatRequest_set = true
        }
        6 -> {
          anonymousEnable = nullableBooleanAdapter.fromJson(reader)
          anonymousEnable_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the next
          // hasNext sees the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"enable": null} yields enable null, while {} yields FeatureEnvelope().enable; the
    // copy starts from a fresh default instance, and each fallback builds another one.
    return FeatureEnvelope().copy(
        enable = if (enable_set) enable else FeatureEnvelope().enable,
        payWallLocation = if (payWallLocation_set) payWallLocation else FeatureEnvelope().payWallLocation,
        recurringFreeChatRequest = if (recurringFreeChatRequest_set) recurringFreeChatRequest else FeatureEnvelope().recurringFreeChatRequest,
        nbFreeChatRequestBeforePaywall = if (nbFreeChatRequestBeforePaywall_set) nbFreeChatRequestBeforePaywall else FeatureEnvelope().nbFreeChatRequestBeforePaywall,
        rewardPlan = if (rewardPlan_set) rewardPlan else FeatureEnvelope().rewardPlan,
        blurPictureChatRequest = if (blurPictureChatRequest_set) blurPictureChatRequest else FeatureEnvelope().blurPictureChatRequest,
        anonymousEnable = if (anonymousEnable_set) anonymousEnable else FeatureEnvelope().anonymousEnable
    )
  }

  /**
   * Throws on a null FeatureEnvelope; nullSafe() is needed to write one as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: FeatureEnvelope?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enable")
    // Null property values go through the nullable adapters as JSON null; whether the key is kept
    // depends on the writer's serializeNulls setting.
    nullableBooleanAdapter.toJson(writer, value.enable)
    writer.name("paywall_location")
    nullableListOfStringAdapter.toJson(writer, value.payWallLocation)
    writer.name("recurring_free_chat_request")
    nullableRecurringFreeChatRequestAdapter.toJson(writer, value.recurringFreeChatRequest)
    writer.name("nb_free_chat_request_before_paywall")
    nullableIntAdapter.toJson(writer, value.nbFreeChatRequestBeforePaywall)
    writer.name("reward_plan")
    nullableStringAdapter.toJson(writer, value.rewardPlan)
    writer.name("blur_picture_chat_request")
    nullableListOfStringAdapter.toJson(writer, value.blurPictureChatRequest)
    writer.name("anonymous_enable")
    nullableBooleanAdapter.toJson(writer, value.anonymousEnable)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FeatureEnvelope").append(')')
    }
}
