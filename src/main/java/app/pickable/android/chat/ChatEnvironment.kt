/*
 * Bundles the chat feature's dependencies into one injectable value, so consumers take a single
 * constructor parameter. These cover the chat API, current user, analytics, app messages, telecom
 * connect, channel and chat services, the JSON parser, remote config, preferences, the rate-us
 * predicate, the event bus and a scheduler.
 */
package app.pickable.android.chat

import app.pickable.android.chat.network.ApiChatType
import app.pickable.android.chat.predicates.RateUsDialogPredicateType
import app.pickable.android.chat.preferences.MessageSentPreferencesType
import app.pickable.android.chat.preferences.RateUsPreferencesType
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.AppMessagesType
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.RxBusType
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.telecom.channels.ChannelsType
import app.pickable.android.core.telecom.chat.ChatType
import app.pickable.android.core.telecom.connect.ChatConnectType
import com.squareup.moshi.Moshi
import io.reactivex.Scheduler
import javax.inject.Inject

/**
 * The injector builds this through the annotated constructor. As a data class, its equals,
 * hashCode, copy and component functions cover all fourteen properties.
 */
data class ChatEnvironment @Inject constructor(
    val apiChat: ApiChatType,
    val currentUser: CurrentUserType,
    val analytics: Analytics,
    val appMessages: AppMessagesType,
    val chatConnect: ChatConnectType,
    val channels: ChannelsType,
    val chat: ChatType,
    val moshi: Moshi,
    val remoteConfig: RemoteConfigType,
    val messageSentPreferences: MessageSentPreferencesType,
    val rateUsPreferences: RateUsPreferencesType,
    val rateUsDialogPredicate: RateUsDialogPredicateType,
    val rxBus: RxBusType,
    val scheduler: Scheduler
)
