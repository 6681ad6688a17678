/*
 * Dagger module that builds singleton preference objects, each tied to one key from
 * SharedPreferenceKey over the SharedPreferences handed to its provider. Seven providers return
 * the same type, StringPreferenceType, so each carries its own qualifier annotation; without it
 * Dagger could not tell the bindings apart, and a consumer must ask for the type together with the
 * matching qualifier. Because each binding is a singleton, every consumer of a given qualifier
 * shares one wrapper instance.
 */
package app.pickable.android.core.libs.preferences

import android.content.SharedPreferences

import app.pickable.android.core.libs.qualifiers.AccessTokenPreference
import app.pickable.android.core.libs.qualifiers.AppMessagesPreference
import app.pickable.android.core.libs.qualifiers.IsSubscriberPreference
import app.pickable.android.core.libs.qualifiers.RewardsPreference
import app.pickable.android.core.libs.qualifiers.SendBirdAccessTokenPreference
import app.pickable.android.core.libs.qualifiers.SessionPreference
import app.pickable.android.core.libs.qualifiers.UserMePreference
import app.pickable.android.core.libs.qualifiers.UserSettingsPreference

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class PreferencesModule {
    /**
     * No default is passed, so get returns null here, and in the other string providers below,
     * until a value has been stored.
     */
    @Provides
    @Singleton
    @UserMePreference
    fun provideUserMePreference(sharedPreferences: SharedPreferences) : StringPreferenceType
        = StringPreference(sharedPreferences, SharedPreferenceKey.USER)

    @Provides
    @Singleton
    @UserSettingsPreference
    fun provideUserSettingsPreference(sharedPreferences: SharedPreferences) : StringPreferenceType
        = StringPreference(sharedPreferences, SharedPreferenceKey.USER_SETTINGS)

    @Provides
    @Singleton
    @AccessTokenPreference
    fun provideAccessTokenPreference(sharedPreferences: SharedPreferences) : StringPreferenceType
        = StringPreference(sharedPreferences, SharedPreferenceKey.ACCESS_TOKEN)

    @Provides
    @Singleton
    @SendBirdAccessTokenPreference
    fun provideSendBirdAccessTokenPreference(sharedPreferences: SharedPreferences) : StringPreferenceType
        = StringPreference(sharedPreferences, SharedPreferenceKey.SENDBIRD_ACCESS_TOKEN)

    @Provides
    @Singleton
    @SessionPreference
    fun provideSessionPreference(sharedPreferences: SharedPreferences) : StringPreferenceType
        = StringPreference(sharedPreferences, SharedPreferenceKey.SESSION)

    @Provides
    @Singleton
    @AppMessagesPreference
    fun provideAppMessagesPreference(sharedPreferences: SharedPreferences) : StringPreferenceType
        = StringPreference(sharedPreferences, SharedPreferenceKey.APP_MESSAGES)

    @Provides
    @Singleton
    @RewardsPreference
    fun provideRewardsPreference(sharedPreferences: SharedPreferences) : StringPreferenceType
        = StringPreference(sharedPreferences, SharedPreferenceKey.REWARDS)

    /**
     * The only Boolean binding: get yields false until the key is written, while isSet tells an
     * explicit false apart from a value never stored.
     */
    @Provides
    @Singleton
    @IsSubscriberPreference
    fun provideIsSubscriberPreference(sharedPreferences: SharedPreferences) : BooleanPreferenceType
        = BooleanPreference(sharedPreferences, SharedPreferenceKey.IS_SUBSCRIBER, false) as BooleanPreferenceType
}
