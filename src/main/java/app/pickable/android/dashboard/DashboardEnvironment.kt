/*
 * Bundles the dashboard's dependencies (API, user, session, app messages, channels, chat
 * connection, remote config, Moshi, analytics and an RxJava scheduler) into one object, built by
 * the injector through its annotated constructor.
 */
package app.pickable.android.dashboard

import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.AppMessagesType
import app.pickable.android.core.libs.CurrentSessionType
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.telecom.channels.ChannelsType
import app.pickable.android.core.telecom.connect.ChatConnectType
import app.pickable.android.dashboard.network.ApiDashboardType
import com.squareup.moshi.Moshi
import io.reactivex.Scheduler
import javax.inject.Inject

/**
 * As a data class, copy() can replace a single dependency, such as the scheduler, while keeping
 * every other one.
 */
data class DashboardEnvironment @Inject constructor(
    val apiDashboard: ApiDashboardType,
    val currentUser: CurrentUserType,
    val currentSession: CurrentSessionType,
    val appMessages: AppMessagesType,
    val channels: ChannelsType,
    val chatConnect: ChatConnectType,
    val remoteConfig: RemoteConfigType,
    val moshi: Moshi,
    val analytics: Analytics,
    val scheduler: Scheduler
)
