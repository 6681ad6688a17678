/*
 * Holds, as one immutable value, the services the browser feature works with: its API client, user
 * state and settings, rewards, app messages, chat channels and connection, remote config, JSON
 * parsing, analytics and an Rx scheduler.
 */
package app.pickable.android.browser

import app.pickable.android.browser.network.ApiBrowserType
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.AppMessagesType
import app.pickable.android.core.libs.CurrentUserSettingsType
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.RewardsType
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.telecom.channels.ChannelsType
import app.pickable.android.core.telecom.connect.ChatConnectType

import com.squareup.moshi.Moshi

import io.reactivex.Scheduler

import javax.inject.Inject

/**
 * As a data class, its equals and hashCode compare all eleven held references, and copy can swap
 * out single services.
 */
data class BrowserEnvironment @Inject constructor(
    val apiBrowser: ApiBrowserType,
    val appMessages: AppMessagesType,
    val rewards: RewardsType,
    val currentUserSettings: CurrentUserSettingsType,
    val currentUser: CurrentUserType,
    val channels: ChannelsType,
    val chatConnect: ChatConnectType,
    val remoteConfig: RemoteConfigType,
    val moshi: Moshi,
    val analytics: Analytics,
    val scheduler: Scheduler
)
