/*
 * Groups the splash screen's services into one immutable value, so
 * SplashScreenComponent.environment() hands over user, API, messages, rewards, analytics, remote
 * config, chat connection and scheduler together.
 */
package app.pickable.android.splashscreen

import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.AppMessagesType
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.RewardsType
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.telecom.connect.ChatConnectType
import app.pickable.android.splashscreen.network.ApiSplashScreenType
import io.reactivex.Scheduler
import javax.inject.Inject

/**
 * As a data class, equals and copy() work over all eight fields.
 */
data class SplashScreenEnvironment @Inject constructor(
    val currentUser: CurrentUserType,
    val apiSplashScreen: ApiSplashScreenType,
    val appMessages: AppMessagesType,
    val rewards: RewardsType,
    val analytics: Analytics,
    val remoteConfig: RemoteConfigType,
    val chatConnect: ChatConnectType,
    val scheduler: Scheduler
)
