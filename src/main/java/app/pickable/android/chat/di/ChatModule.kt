/*
 * Dagger bindings that assemble the chat feature's ChatEnvironment. Three LongPreferenceType
 * values, each backed by SharedPreferences under its own key and told apart by a qualifier
 * annotation, feed the message-count and rate-us preference wrappers. Those wrappers feed the
 * rate-us dialog predicate, and the wrappers, the predicate and ApiChat are all passed into
 * ChatEnvironment. Every provider here is ChatScope, so one ChatComponent creates each object once
 * and reuses it. Types this module does not bind, such as SharedPreferences, Moshi and Scheduler,
 * must come from CoreComponent.
 */
package app.pickable.android.chat.di

import android.content.SharedPreferences
import app.pickable.android.chat.ChatEnvironment
import app.pickable.android.chat.network.ApiChat
import app.pickable.android.chat.network.ApiChatType
import app.pickable.android.chat.predicates.RateUsDialogPredicate
import app.pickable.android.chat.predicates.RateUsDialogPredicateType
import app.pickable.android.chat.preferences.LastPassRateUsDatePreference
import app.pickable.android.chat.preferences.LastRateUsDatePreference
import app.pickable.android.chat.preferences.MessageSentCountPreference
import app.pickable.android.chat.preferences.MessageSentPreferences
import app.pickable.android.chat.preferences.MessageSentPreferencesType
import app.pickable.android.chat.preferences.RateUsPreferences
import app.pickable.android.chat.preferences.RateUsPreferencesType
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.AppMessagesType
import app.pickable.android.core.libs.Build
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.RxBusType
import app.pickable.android.core.libs.preferences.LongPreference
import app.pickable.android.core.libs.preferences.LongPreferenceType
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.network.HttpTransitionFactoryType
import app.pickable.android.core.telecom.channels.ChannelsType
import app.pickable.android.core.telecom.chat.ChatType
import app.pickable.android.core.telecom.connect.ChatConnectType
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler

@Module
class ChatModule {

    /**
     * Gathers every chat dependency into one ChatEnvironment. ChatComponent.environment() returns
     * this instance, and ChatScope makes it the same one for the component's whole lifetime.
     */
    @ChatScope
    @Provides
    fun provideChatEnvironment(apiChat: ApiChatType,
                               currentUser: CurrentUserType,
                               analytics: Analytics,
                               moshi: Moshi,
                               remoteConfig: RemoteConfigType,
                               appMessages: AppMessagesType,
                               chatConnect: ChatConnectType,
                               channels: ChannelsType,
                               chat: ChatType,
                               messageSentPreferences: MessageSentPreferencesType,
                               rateUsPreferences: RateUsPreferencesType,
                               rateUsDialogPredicate: RateUsDialogPredicateType,
                               rxBus: RxBusType,
                               scheduler: Scheduler
    ): ChatEnvironment =
        ChatEnvironment(
                apiChat = apiChat,
                currentUser = currentUser,
                analytics = analytics,
                appMessages = appMessages,
                chatConnect = chatConnect,
                channels = channels,
                chat = chat,
                moshi = moshi,
                remoteConfig = remoteConfig,
                messageSentPreferences = messageSentPreferences,
                rateUsPreferences = rateUsPreferences,
                rateUsDialogPredicate = rateUsDialogPredicate,
                rxBus = rxBus,
                scheduler = scheduler)

    /**
     * Binds the ApiChatType interface to ApiChat, built from the core HTTP factory, the current
     * user and Moshi, so callers depend only on the interface; there is one instance per
     * ChatComponent.
     */
    @ChatScope
    @Provides
    fun provideApiDashboardType(httpTransitionFactory: HttpTransitionFactoryType, currentUser: CurrentUserType, moshi: Moshi): ApiChatType = ApiChat(
            httpTransitionFactory,
            currentUser,
            moshi)

    /**
     * The qualifier is required because three providers in this module return LongPreferenceType;
     * without it, Dagger would report a duplicate binding for that type.
     */
    @LastRateUsDatePreference
    @ChatScope
    @Provides
    fun provideRateUsClickPreference(sharedPreferences: SharedPreferences): LongPreferenceType {
        // Stored under the key last_rate_us_date, which is distinct from the other two keys, so
        // each preference keeps its own value.
        return LongPreference(sharedPreferences, "last_rate_us_date")
    }

    @LastPassRateUsDatePreference
    @ChatScope
    @Provides
    fun provideRateUsLaterClickPreference(sharedPreferences: SharedPreferences): LongPreferenceType {
        // Same shape as the rate-us date preference, but under last_pass_rate_us_date and its own
        // qualifier, so the two dates stay separate.
        return LongPreference(sharedPreferences, "last_pass_rate_us_date")
    }

    @MessageSentCountPreference
    @ChatScope
    @Provides
    fun provideMessageSentCountPreference(sharedPreferences: SharedPreferences): LongPreferenceType {
        // Counter preference behind MessageSentPreferences, stored under message_sent_count.
        return LongPreference(sharedPreferences, "message_sent_count")
    }

    @ChatScope
    @Provides
    fun provideMessageSentPreferencesType(@MessageSentCountPreference messageSentCountPreference: LongPreferenceType): MessageSentPreferencesType {
        return MessageSentPreferences(messageSentCountPreference)
    }

    @ChatScope
    @Provides
    fun provideRateUsPreferencesType(@LastRateUsDatePreference lastRateUsDatePreference: LongPreferenceType,
                                     @LastPassRateUsDatePreference lastPassRateUsDatePreference: LongPreferenceType): RateUsPreferencesType {
        // Argument order matters: the last rate-us date comes first and the last pass date second.
        // Both are LongPreferenceType, so swapping them would still compile.
        return RateUsPreferences(lastRateUsDatePreference, lastPassRateUsDatePreference)
    }


    /**
     * Combines both preference wrappers with remote config, build info and Moshi. Because
     * everything is ChatScope, this predicate and ChatEnvironment share the same preference
     * objects.
     */
    @ChatScope
    @Provides
    fun provideRateUsDialogPredicateType(rateUsPreferencesType: RateUsPreferencesType,
                                         messageSentPreferencesType: MessageSentPreferencesType,
                                         remoteConfig: RemoteConfigType,
                                         build: Build, moshi: Moshi): RateUsDialogPredicateType {
        return RateUsDialogPredicate(rateUsPreferencesType, messageSentPreferencesType, remoteConfig, build, moshi)
    }
}
