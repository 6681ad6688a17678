/*
 * Parses a user-settings JSON string with Moshi's adapter for UserSettingsEnvelope and maps the
 * result into UserSettings, filling gaps with defaults: no picture unless photosId is present,
 * false for the auto-flow flag, and -1 for any missing age or height bound.
 */
package app.pickable.android.settings.network.adapters

import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.PreferenceAgeRange
import app.pickable.android.core.models.PreferenceHeightRange
import app.pickable.android.core.models.UserSettings
import app.pickable.android.settings.network.envelopes.UserSettingsEnvelope
import com.squareup.moshi.Moshi

object UserSettingsAdapter {

    @JvmStatic
    fun fromJson(moshi: Moshi, json: String): UserSettings {
        // If the JSON is the literal null, result is null and every argument below takes its
        // default; malformed JSON throws from Moshi instead.
        val result = moshi.adapter(UserSettingsEnvelope::class.java).fromJson(json)
        return UserSettings(
            if (result?.photosId != null) {
                Picture(
                    result.photosId,
                    result.photosUrl?.original ?: "",
                    result.photosUrl?.large ?: "",
                    result.photosUrl?.thumb ?: ""
                )
            } else {
                null
            },
            result?.isAutoFlowEnable ?: false,
            PreferenceAgeRange(
                result?.ageFilter?.max ?: -1,
                result?.ageFilter?.min ?: -1
            ),
            PreferenceHeightRange(
                result?.heightFilter?.max ?: -1,
                result?.heightFilter?.min ?: -1
            )
        )
    }
}
