package app.pickable.android.core.libs.remoteconfig

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The `feature_subscription` remote config value: the paywall's rules and plans.
 */
@JsonClass(generateAdapter = true)
data class FeatureSubscriptionRules(
  @Json(name = "enable") val enable: Boolean = false,
  @Json(name = "is_terms_view_visible") val isTermsViewVisible: Boolean = false,
  @Json(name = "active_skus") val activeSkus: List<String> = listOf(),
  @Json(name = "active_skus_duration") val activeSkusDuration: Map<String, String>? = null,
  @Json(name = "active_trial_skus") val activeTrialSkus: List<String> = listOf(),
  @Json(name = "active_trial_skus_duration") val activeTrialSkusDuration: Map<String, String>? = null,
  @Json(name = "paywall_location") val paywallLocation: List<String> = listOf(),
  @Json(name = "is_blocked_chat_request_blur") val isBlockedChatRequestBlur: Boolean? = null
)
