package app.pickable.android.settings

import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.CurrentUserSettingsType
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.settings.network.ApiSettingsType
import com.squareup.moshi.Moshi
import io.reactivex.Scheduler
import javax.inject.Inject

/**
 * This class contains base injections that are shared across the Settings module.
 * 'This is not SINGLETON !!!'
 */
data class SettingsEnvironment @Inject constructor(
    val currentUser: CurrentUserType,
    val currentUserSettings: CurrentUserSettingsType,
    val apiSettings: ApiSettingsType,
    val analytics: Analytics,
    val scheduler: Scheduler,
    val remoteConfig: RemoteConfigType,
    val moshi: Moshi
)
