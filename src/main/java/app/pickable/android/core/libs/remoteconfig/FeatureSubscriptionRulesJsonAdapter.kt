/*
 * Converts FeatureSubscriptionRules to and from a JSON object with eight keys, mixing non-null and
 * nullable properties. The non-null ones (enable, isTermsViewVisible and three string lists)
 * reject a JSON null with JsonDataException and fall back to the default only when their key is
 * absent. The nullable ones (the two duration maps and isBlockedChatRequestBlur) use _set flags so
 * that an explicit null is kept. Results are copied onto a no-argument FeatureSubscriptionRules(),
 * and toJson writes every key in options order.
 */
package app.pickable.android.core.libs.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("DEPRECATION", "unused")
class FeatureSubscriptionRulesJsonAdapter(moshi: Moshi) : JsonAdapter<FeatureSubscriptionRules>()
    {
  /**
   * selectName returns indices 0 to 7 in this order, which the when branches below rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enable", "is_terms_view_visible",
      "active_skus", "active_skus_duration", "active_trial_skus", "active_trial_skus_duration",
      "paywall_location", "is_blocked_chat_request_blur")
  /**
   * Primitive boolean adapter for the two non-null flags; the boxed one below serves the nullable
   * flag.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "enable")
  /**
   * One adapter serves activeSkus, activeTrialSkus and paywallLocation.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "activeSkus")
  /**
   * Shared by both duration maps, from string keys to string values.
   */
  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "activeSkusDuration")
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isBlockedChatRequestBlur")

  override fun fromJson(reader: JsonReader): FeatureSubscriptionRules {
    // Non-null properties need no _set flag: null after the loop can only mean the key was absent,
    // since a JSON null throws.
    var enable: Boolean? = null
    var isTermsViewVisible: Boolean? = null
    var activeSkus: List<String>? = null
    var activeSkusDuration: Map<String, String>? = null
    // Set even when the value read was null, so an explicit null is kept instead of the default.
    var activeSkusDuration_set = false
    var activeTrialSkus: List<String>? = null
    var activeTrialSkusDuration: Map<String, String>? = null
    var activeTrialSkusDuration_set = false
    var paywallLocation: List<String>? = null
    var isBlockedChatRequestBlur: Boolean? = null
    var isBlockedChatRequestBlur_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Example: "enable": null raises JsonDataException with the reader path, while a missing
        // enable key leaves the local null for the default below.
        0 -> enable = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'enable' was null at ${reader.path}")
        1 -> isTermsViewVisible = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'isTermsViewVisible' was null at ${reader.path}")
        2 -> activeSkus = listOfStringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'activeSkus' was null at ${reader.path}")
        3 -> {
          activeSkusDuration = nullableMapOfStringStringAdapter.fromJson(reader)
          activeSkusDuration_set = true
        }
        4 -> activeTrialSkus = listOfStringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'activeTrialSkus' was null at ${reader.path}")
        5 -> {
          activeTrialSkusDuration = nullableMapOfStringStringAdapter.fromJson(reader)
          activeTrialSkusDuration_set = true
        }
        6 -> paywallLocation = listOfStringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'paywallLocation' was null at ${reader.path}")
        7 -> {
          isBlockedChatRequestBlur = nullableBooleanAdapter.fromJson(reader)
          isBlockedChatRequestBlur_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped together with their whole value, so extra keys do not fail
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"active_skus": ["a"], "active_skus_duration": null} gives activeSkus ["a"],
    // activeSkusDuration null, and every other property from FeatureSubscriptionRules().
    return FeatureSubscriptionRules().copy(
        enable = enable ?: FeatureSubscriptionRules().enable,
        isTermsViewVisible = isTermsViewVisible ?: FeatureSubscriptionRules().isTermsViewVisible,
        activeSkus = activeSkus ?: FeatureSubscriptionRules().activeSkus,
        activeSkusDuration = if (activeSkusDuration_set) activeSkusDuration else FeatureSubscriptionRules().activeSkusDuration,
        activeTrialSkus = activeTrialSkus ?: FeatureSubscriptionRules().activeTrialSkus,
        activeTrialSkusDuration = if (activeTrialSkusDuration_set) activeTrialSkusDuration else FeatureSubscriptionRules().activeTrialSkusDuration,
        paywallLocation = paywallLocation ?: FeatureSubscriptionRules().paywallLocation,
        isBlockedChatRequestBlur = if (isBlockedChatRequestBlur_set) isBlockedChatRequestBlur else FeatureSubscriptionRules().isBlockedChatRequestBlur
    )
  }

  /**
   * Null input throws; wrap this adapter with nullSafe() to write a null FeatureSubscriptionRules.
   */
  override fun toJson(writer: JsonWriter, value: FeatureSubscriptionRules?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enable")
    booleanAdapter.toJson(writer, value.enable)
    writer.name("is_terms_view_visible")
    booleanAdapter.toJson(writer, value.isTermsViewVisible)
    writer.name("active_skus")
    listOfStringAdapter.toJson(writer, value.activeSkus)
    writer.name("active_skus_duration")
    // A null map is passed on as a JSON null, and the writer's serializeNulls setting decides
    // whether the key is kept.
    nullableMapOfStringStringAdapter.toJson(writer, value.activeSkusDuration)
    writer.name("active_trial_skus")
    listOfStringAdapter.toJson(writer, value.activeTrialSkus)
    writer.name("active_trial_skus_duration")
    nullableMapOfStringStringAdapter.toJson(writer, value.activeTrialSkusDuration)
    writer.name("paywall_location")
    listOfStringAdapter.toJson(writer, value.paywallLocation)
    writer.name("is_blocked_chat_request_blur")
    nullableBooleanAdapter.toJson(writer, value.isBlockedChatRequestBlur)
    writer.endObject()
  }

  /**
   * The number is only the builder's starting capacity; the text is appended in full regardless.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("FeatureSubscriptionRules").append(')')
    }
}
