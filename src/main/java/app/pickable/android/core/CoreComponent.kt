/*
 * Declares the app-wide Dagger graph: Dagger generates an implementation that builds objects from
 * CoreModule and the modules it includes. Each accessor below hands code outside the graph the
 * binding for its return type, and bindings marked @Singleton are created once per component
 * instance and shared by every caller.
 */
package app.pickable.android.core

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.AppMessagesType
import app.pickable.android.core.libs.Build
import app.pickable.android.core.libs.CurrentSessionType
import app.pickable.android.core.libs.CurrentUserSettingsType
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.RewardsType
import app.pickable.android.core.libs.RxBusType
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.network.HttpTransitionFactoryType
import app.pickable.android.core.telecom.channels.ChannelsType
import app.pickable.android.core.telecom.chat.ChatType
import app.pickable.android.core.telecom.connect.ChatConnectType

import com.squareup.moshi.Moshi

import dagger.Component

import io.reactivex.Scheduler

import javax.inject.Singleton

import okhttp3.OkHttpClient

/**
 * The component must be given a CoreModule instance when it is created, because that module takes
 * a Context in its constructor and has no default one.
 */
@Singleton
@Component(modules = [CoreModule::class])
interface CoreComponent {
    fun application(): Application

    fun context(): Context

    fun build(): Build

    fun sharedPreferences(): SharedPreferences

    /**
     * Moshi, the OkHttp client, the transition factory and Analytics are not provided by
     * CoreModule itself, so they come from its included modules.
     */
    fun moshi(): Moshi

    fun okHttpClient(): OkHttpClient

    fun httpTransitionFactory(): HttpTransitionFactoryType

    fun scheduler(): Scheduler

    fun remoteConfig(): RemoteConfigType

    fun channels(): ChannelsType

    fun chat(): ChatType

    fun chatConnect(): ChatConnectType

    fun currentSession(): CurrentSessionType

    fun currentUser(): CurrentUserType

    fun currentUserSettings(): CurrentUserSettingsType

    fun appMessages(): AppMessagesType

    fun rewards(): RewardsType

    fun analytics(): Analytics

    fun rxBus(): RxBusType
}
