package app.pickable.android.core.libs.remoteconfig

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One `feature_*` remote config value.
 */
@JsonClass(generateAdapter = true)
data class FeatureEnvelope(
  @Json(name = "enable") val enable: Boolean? = null,
  @Json(name = "paywall_location") val payWallLocation: List<String>? = null,
  @Json(name = "recurring_free_chat_request") val recurringFreeChatRequest: RecurringFreeChatRequest? = null,
  @Json(name = "nb_free_chat_request_before_paywall") val nbFreeChatRequestBeforePaywall: Int? = null,
  @Json(name = "reward_plan") val rewardPlan: String? = null,
  @Json(name = "blur_picture_chat_request") val blurPictureChatRequest: List<String>? = null,
  @Json(name = "anonymous_enable") val anonymousEnable: Boolean? = null
)
