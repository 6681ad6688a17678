package app.pickable.android.core.libs.remoteconfig

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The `rate_us_dialog_display_rules` remote config value.
 */
@JsonClass(generateAdapter = true)
data class RateUsDialogDisplayRules(
  @Json(name = "enabled") val isEnable: Boolean,
  @Json(name = "min_messages_chat_send") val minMessagesChatSend: Int,
  @Json(name = "min_time_after_install") val minTimeAfterInstall: Int,
  @Json(name = "delay_after_later") val delayAfterLater: Int,
  @Json(name = "periodicity_after_rate") val periodicityAfterRate: Int
)
