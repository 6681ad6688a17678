package app.pickable.android.settings.network

import app.pickable.android.core.models.Empty
import app.pickable.android.core.models.UserSettings
import app.pickable.android.core.models.states.HttpTransition
import io.reactivex.Observable

/**
 * Each method returns a cold Observable, so nothing is sent until it is subscribed. The min and
 * max values are passed through as given, and no check is made that min does not exceed max.
 */
interface ApiSettingsType {

    /**
     * Fetches the user settings for the corresponding [HttpTransition].
     */
    fun fetchUserSettings(httpTransition: HttpTransition): Observable<UserSettings>

    /**
     * Toggle the auto flow user settings for the corresponding [HttpTransition].
     */
    fun toggleAutoFlow(httpTransition: HttpTransition): Observable<Empty>

    /**
     * Update the age preference user settings filter for the corresponding [HttpTransition].
     */
    fun updateAgePreference(
        httpTransition: HttpTransition,
        min: Int,
        max: Int
    ): Observable<UserSettings>

    /**
     * Update the height preference user settings filter for the corresponding [HttpTransition].
     */
    fun updateHeightPreference(
        httpTransition: HttpTransition,
        min: Int,
        max: Int
    ): Observable<UserSettings>
}
