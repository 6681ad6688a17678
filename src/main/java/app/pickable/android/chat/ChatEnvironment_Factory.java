/*
 * Assembles a ChatEnvironment from fourteen dependencies, each supplied through its own Provider.
 * The constructor and create() only store the providers; all lookups happen in get(), which asks
 * each provider for a value in a fixed order and passes the results straight to the
 * ChatEnvironment constructor. Because get() builds a new ChatEnvironment on every call, any
 * sharing of a single instance depends on how the holder of this factory wraps it. newInstance
 * offers the same construction for callers that already have the fourteen values in hand.
 */
package app.pickable.android.chat;

import app.pickable.android.chat.network.ApiChatType;
import app.pickable.android.chat.predicates.RateUsDialogPredicateType;
import app.pickable.android.chat.preferences.MessageSentPreferencesType;
import app.pickable.android.chat.preferences.RateUsPreferencesType;
import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.AppMessagesType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.RxBusType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.core.telecom.channels.ChannelsType;
import app.pickable.android.core.telecom.chat.ChatType;
import app.pickable.android.core.telecom.connect.ChatConnectType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ChatEnvironment_Factory implements Factory<ChatEnvironment> {
  /**
   * Each provider field is final and stored unchanged, so the factory is immutable after
   * construction; whether a provider returns a new or shared object on each get() is up to that
   * provider.
   */
  private final Provider<ApiChatType> apiChatProvider;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<AppMessagesType> appMessagesProvider;

  private final Provider<ChatConnectType> chatConnectProvider;

  private final Provider<ChannelsType> channelsProvider;

  private final Provider<ChatType> chatProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<RemoteConfigType> remoteConfigProvider;

  private final Provider<MessageSentPreferencesType> messageSentPreferencesProvider;

  private final Provider<RateUsPreferencesType> rateUsPreferencesProvider;

  private final Provider<RateUsDialogPredicateType> rateUsDialogPredicateProvider;

  private final Provider<RxBusType> rxBusProvider;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * The parameter order here, in create() and in newInstance() matches the ChatEnvironment
   * constructor, and get() relies on that order when it forwards the values.
   */
  public ChatEnvironment_Factory(
      Provider<ApiChatType> apiChatProvider,
      Provider<CurrentUserType> currentUserProvider,
      Provider<Analytics> analyticsProvider,
      Provider<AppMessagesType> appMessagesProvider,
      Provider<ChatConnectType> chatConnectProvider,
      Provider<ChannelsType> channelsProvider,
      Provider<ChatType> chatProvider,
      Provider<Moshi> moshiProvider,
      Provider<RemoteConfigType> remoteConfigProvider,
      Provider<MessageSentPreferencesType> messageSentPreferencesProvider,
      Provider<RateUsPreferencesType> rateUsPreferencesProvider,
      Provider<RateUsDialogPredicateType> rateUsDialogPredicateProvider,
      Provider<RxBusType> rxBusProvider,
      Provider<Scheduler> schedulerProvider) {
    this.apiChatProvider = apiChatProvider;
    this.currentUserProvider = currentUserProvider;
    this.analyticsProvider = analyticsProvider;
    this.appMessagesProvider = appMessagesProvider;
    this.chatConnectProvider = chatConnectProvider;
    this.channelsProvider = channelsProvider;
    this.chatProvider = chatProvider;
    this.moshiProvider = moshiProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.messageSentPreferencesProvider = messageSentPreferencesProvider;
    this.rateUsPreferencesProvider = rateUsPreferencesProvider;
    this.rateUsDialogPredicateProvider = rateUsDialogPredicateProvider;
    this.rxBusProvider = rxBusProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Calls the fourteen providers top to bottom, so a provider that throws stops construction
   * before the later ones are asked; each call returns a distinct ChatEnvironment even when the
   * providers return cached objects.
   */
  @Override
  public ChatEnvironment get() {
    return new ChatEnvironment(
        apiChatProvider.get(),
        currentUserProvider.get(),
        analyticsProvider.get(),
        appMessagesProvider.get(),
        chatConnectProvider.get(),
        channelsProvider.get(),
        chatProvider.get(),
        moshiProvider.get(),
        remoteConfigProvider.get(),
        messageSentPreferencesProvider.get(),
        rateUsPreferencesProvider.get(),
        rateUsDialogPredicateProvider.get(),
        rxBusProvider.get(),
        schedulerProvider.get());
  }

  /**
   * Static form of the constructor, used where a factory is wired from providers; it performs no
   * null checks, so a null provider only surfaces as a NullPointerException when get() reaches it.
   */
  public static ChatEnvironment_Factory create(
      Provider<ApiChatType> apiChatProvider,
      Provider<CurrentUserType> currentUserProvider,
      Provider<Analytics> analyticsProvider,
      Provider<AppMessagesType> appMessagesProvider,
      Provider<ChatConnectType> chatConnectProvider,
      Provider<ChannelsType> channelsProvider,
      Provider<ChatType> chatProvider,
      Provider<Moshi> moshiProvider,
      Provider<RemoteConfigType> remoteConfigProvider,
      Provider<MessageSentPreferencesType> messageSentPreferencesProvider,
      Provider<RateUsPreferencesType> rateUsPreferencesProvider,
      Provider<RateUsDialogPredicateType> rateUsDialogPredicateProvider,
      Provider<RxBusType> rxBusProvider,
      Provider<Scheduler> schedulerProvider) {
    return new ChatEnvironment_Factory(
        apiChatProvider,
        currentUserProvider,
        analyticsProvider,
        appMessagesProvider,
        chatConnectProvider,
        channelsProvider,
        chatProvider,
        moshiProvider,
        remoteConfigProvider,
        messageSentPreferencesProvider,
        rateUsPreferencesProvider,
        rateUsDialogPredicateProvider,
        rxBusProvider,
        schedulerProvider);
  }

  /** Proxies {@link ChatEnvironment#ChatEnvironment(ApiChatType, CurrentUserType, Analytics, AppMessagesType, ChatConnectType, ChannelsType, ChatType, Moshi, RemoteConfigType, MessageSentPreferencesType, RateUsPreferencesType, RateUsDialogPredicateType, RxBusType, Scheduler)}. */
  public static ChatEnvironment newInstance(
      ApiChatType apiChat,
      CurrentUserType currentUser,
      Analytics analytics,
      AppMessagesType appMessages,
      ChatConnectType chatConnect,
      ChannelsType channels,
      ChatType chat,
      Moshi moshi,
      RemoteConfigType remoteConfig,
      MessageSentPreferencesType messageSentPreferences,
      RateUsPreferencesType rateUsPreferences,
      RateUsDialogPredicateType rateUsDialogPredicate,
      RxBusType rxBus,
      Scheduler scheduler) {
    // Direct construction from ready values, with no providers involved and no validation beyond
    // what the ChatEnvironment constructor does itself.
    return new ChatEnvironment(
        apiChat,
        currentUser,
        analytics,
        appMessages,
        chatConnect,
        channels,
        chat,
        moshi,
        remoteConfig,
        messageSentPreferences,
        rateUsPreferences,
        rateUsDialogPredicate,
        rxBus,
        scheduler);
  }
}
