/*
 * Dagger bindings for the browser feature: the ApiBrowser client is built from the core HTTP
 * transition factory, the current user and Moshi, then packed with ten other services into a
 * BrowserEnvironment. Both bindings carry BrowserScope, so one BrowserComponent hands out the same
 * instances each time, and a component rebuilt after destroyBrowserComponent creates new ones.
 */
package app.pickable.android.browser.di

import app.pickable.android.browser.BrowserEnvironment
import app.pickable.android.browser.network.ApiBrowser
import app.pickable.android.browser.network.ApiBrowserType
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.AppMessagesType
import app.pickable.android.core.libs.CurrentUserSettingsType
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.RewardsType
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.network.HttpTransitionFactoryType
import app.pickable.android.core.telecom.channels.ChannelsType
import app.pickable.android.core.telecom.connect.ChatConnectType

import com.squareup.moshi.Moshi

import dagger.Module
import dagger.Provides

import io.reactivex.Scheduler

@Module
class BrowserModule {
    @Provides
    @BrowserScope
    fun provideBrowserEnvironment(
        apiBrowser: ApiBrowserType,
        appMessages: AppMessagesType,
        rewards: RewardsType,
        currentUserSettings: CurrentUserSettingsType,
        currentUser: CurrentUserType,
        channels: ChannelsType,
        chatConnect: ChatConnectType,
        remoteConfig: RemoteConfigType,
        moshi: Moshi,
        analytics: Analytics,
        scheduler: Scheduler
    ): BrowserEnvironment {
        return BrowserEnvironment(
            apiBrowser = apiBrowser,
            appMessages = appMessages,
            rewards = rewards,
            currentUserSettings = currentUserSettings,
            currentUser = currentUser,
            channels = channels,
            chatConnect = chatConnect,
            remoteConfig = remoteConfig,
            moshi = moshi,
            analytics = analytics,
            scheduler = scheduler
        )
    }

    @Provides
    @BrowserScope
    fun provideApiBrowserType(
        httpTransitionFactory: HttpTransitionFactoryType,
        currentUser: CurrentUserType,
        moshi: Moshi
    ): ApiBrowserType {
        // Named arguments match ApiBrowser's underscore-prefixed constructor parameters.
        return ApiBrowser(
            _httpTransitionFactory = httpTransitionFactory,
            _currentUser = currentUser,
            _moshi = moshi)
    }
}
