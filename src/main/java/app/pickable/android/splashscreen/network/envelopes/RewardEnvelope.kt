/*
 * Describes one reward as eight optional strings: an id, a level icon, a level visual and a level
 * animation, plus title, subtitle, button and incentive texts. Each one is null unless its JSON
 * key is present.
 */
package app.pickable.android.splashscreen.network.envelopes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RewardEnvelope(
    @Json(name = "id") val id: String? = null,
    @Json(name = "level_icon") val levelIcon: String? = null,
    @Json(name = "level_visual") val levelVisual: String? = null,
    @Json(name = "title_text") val titleText: String? = null,
    @Json(name = "subtitle_text") val subtitleText: String? = null,
    @Json(name = "button_text") val buttonText: String? = null,
    @Json(name = "level_anim") val levelAnim: String? = null,
    @Json(name = "incentive_text") val incentiveText: String? = null
)
