/*
 * Supplies the Dagger bindings behind CoreComponent, starting from a single Application context
 * passed in by the caller. Platform objects such as package info, preferences, locale and
 * scheduler are read from that context or from static defaults. The session, user, settings,
 * messages and rewards stores are each built from the shared Moshi instance and a qualified string
 * preference. Remote config, channel and chat objects sit on top of these, and Channels and Chat
 * reuse the same CurrentUser and RemoteConfig singletons.
 */
package app.pickable.android.core

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.preference.PreferenceManager

import app.pickable.android.core.analytics.AnalyticsModule
import app.pickable.android.core.libs.AppMessages
import app.pickable.android.core.libs.AppMessagesType
import app.pickable.android.core.libs.BatchAttribute
import app.pickable.android.core.libs.BatchAttributeType
import app.pickable.android.core.libs.Build
import app.pickable.android.core.libs.CurrentSession
import app.pickable.android.core.libs.CurrentSessionType
import app.pickable.android.core.libs.CurrentUser
import app.pickable.android.core.libs.CurrentUserSettings
import app.pickable.android.core.libs.CurrentUserSettingsType
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.Rewards
import app.pickable.android.core.libs.RewardsType
import app.pickable.android.core.libs.RxBus
import app.pickable.android.core.libs.RxBusType
import app.pickable.android.core.libs.preferences.BooleanPreferenceType
import app.pickable.android.core.libs.preferences.PreferencesModule
import app.pickable.android.core.libs.preferences.StringPreferenceType
import app.pickable.android.core.libs.qualifiers.AccessTokenPreference
import app.pickable.android.core.libs.qualifiers.AppMessagesPreference
import app.pickable.android.core.libs.qualifiers.IsSubscriberPreference
import app.pickable.android.core.libs.qualifiers.RewardsPreference
import app.pickable.android.core.libs.qualifiers.SendBirdAccessTokenPreference
import app.pickable.android.core.libs.qualifiers.SessionPreference
import app.pickable.android.core.libs.qualifiers.UserMePreference
import app.pickable.android.core.libs.qualifiers.UserSettingsPreference
import app.pickable.android.core.libs.remoteconfig.RemoteConfig
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.network.NetworkModule
import app.pickable.android.core.telecom.channels.Channels
import app.pickable.android.core.telecom.channels.ChannelsType
import app.pickable.android.core.telecom.chat.Chat
import app.pickable.android.core.telecom.chat.ChatType
import app.pickable.android.core.telecom.connect.ChatConnect
import app.pickable.android.core.telecom.connect.ChatConnectType

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.Moshi

import dagger.Module
import dagger.Provides

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import javax.inject.Singleton

/**
 * CoreModule consumes Moshi and the qualified preference bindings but does not provide them, so
 * they must come from these included modules.
 */
@Module(
        includes = [
            NetworkModule::class,
            PreferencesModule::class,
            AnalyticsModule::class
        ]
)
class CoreModule(private val _context: Context) {
    /**
     * The cast runs when the module is constructed, so passing an Activity or any other
     * non-Application Context throws ClassCastException before any binding is requested.
     */
    private val _application: Application = _context as Application

    /**
     * Context, Application and Resources are unscoped, but each returns the object held by the
     * module, so repeated injection creates no new instances.
     */
    @Provides
    fun provideContext(): Context {
        return _context
    }

    @Provides
    fun provideApplication(): Application {
        return _application
    }

    @Provides
    fun provideResources(context: Context): Resources {
        return context.resources
    }

    @Provides
    @Singleton
    fun providePackageInfo(application: Application): PackageInfo {
        try {
            // Flag 0 requests no optional sections, only the basic package fields such as
            // versionName and versionCode.
            return application.packageManager.getPackageInfo(application.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            // A missing package becomes an unchecked exception, so graph creation fails at the
            // first injection of PackageInfo or Build.
            throw RuntimeException()
        }
    }

    @Provides
    @Singleton
    fun provideBuild(packageInfo: PackageInfo): Build {
        return Build(packageInfo)
    }

    @Provides
    @Singleton
    fun provideLocale(): Locale {
        // This is read only once because of @Singleton, so a locale change after the first
        // injection is not seen by holders of this value.
        return Locale.getDefault()
    }

    @Provides
    @Singleton
    fun provideSharedPreferences(): SharedPreferences {
        // This is the app-wide default preferences file, obtained from the Application and shared
        // by every injector.
        return PreferenceManager.getDefaultSharedPreferences(_application)
    }

    @Provides
    @Singleton
    fun provideScheduler(): Scheduler {
        // The computation pool is the only unqualified Scheduler binding here, so any class that
        // injects Scheduler runs its work on that pool.
        return Schedulers.computation()
    }

    /**
     * Each qualifier selects a different preference of the same type, so swapping two annotations
     * would make CurrentUser use the wrong stored value with no compile error.
     */
    @Provides
    @Singleton
    fun provideCurrentUserType(
            moshi: Moshi,
            batchAttribute: BatchAttributeType,
            @AccessTokenPreference accessTokenPreference: StringPreferenceType,
            @SendBirdAccessTokenPreference sendBirdAccessTokenPreference: StringPreferenceType,
            @UserMePreference userMePreference: StringPreferenceType,
            @IsSubscriberPreference isSubscriberPreference: BooleanPreferenceType): CurrentUserType {
        return CurrentUser(
                moshi,
                batchAttribute,
                accessTokenPreference,
                sendBirdAccessTokenPreference,
                userMePreference,
                isSubscriberPreference
        )
    }

    @Provides
    @Singleton
    fun provideCurrentUserSettingsType(
            moshi: Moshi,
            @UserSettingsPreference userSettingsPreference: StringPreferenceType
    ): CurrentUserSettingsType {
        return CurrentUserSettings(moshi, userSettingsPreference)
    }

    @Provides
    @Singleton
    fun provideBatchAttribute(): BatchAttributeType {
        return BatchAttribute()
    }

    @Provides
    @Singleton
    fun provideCurrentSessionType(moshi: Moshi, @SessionPreference sessionPreference: StringPreferenceType): CurrentSessionType {
        return CurrentSession(moshi, sessionPreference)
    }

    @Provides
    @Singleton
    fun provideAppMessagesType(moshi: Moshi, @AppMessagesPreference appMessagesPreference: StringPreferenceType): AppMessagesType {
        return AppMessages(moshi, appMessagesPreference)
    }

    @Provides
    @Singleton
    fun provideRewardsType(moshi: Moshi, @RewardsPreference rewardsPreference: StringPreferenceType): RewardsType {
        return Rewards(moshi, rewardsPreference)
    }

    @Provides
    @Singleton
    fun provideFirebaseRemoteConfig(): FirebaseRemoteConfig {
        // This returns Firebase's default remote config instance, which RemoteConfig wraps
        // together with Moshi so that callers depend only on RemoteConfigType.
        return FirebaseRemoteConfig.getInstance()
    }

    @Provides
    @Singleton
    fun provideRemoteConfigType(
            firebaseRemoteConfig: FirebaseRemoteConfig,
            moshi: Moshi): RemoteConfigType {
        return RemoteConfig(firebaseRemoteConfig, moshi)
    }

    @Provides
    @Singleton
    fun provideChatConnectType(): ChatConnectType = ChatConnect()

    /**
     * CurrentUserType and RemoteConfigType are singletons, so Channels and Chat receive the very
     * same instances of both.
     */
    @Provides
    @Singleton
    fun provideChannelsType(
            currentUser: CurrentUserType,
            remoteConfig: RemoteConfigType,
            moshi: Moshi
    ): ChannelsType = Channels(currentUser, remoteConfig, moshi)

    @Provides
    @Singleton
    fun provideChatType(
            context: Context,
            currentUser: CurrentUserType,
            remoteConfig: RemoteConfigType,
            moshi: Moshi
    ): ChatType {
        return Chat(context, currentUser, remoteConfig, moshi)
    }

    /**
     * RxBus takes no dependencies, and the singleton scope gives every injector the same RxBus
     * object.
     */
    @Provides
    @Singleton
    fun provideRxBusType(): RxBusType = RxBus()

}
