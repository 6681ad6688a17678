/*
 * Builds a ChatEnvironment by resolving fourteen dependencies and handing them, with the module,
 * to ChatModule.provideChatEnvironment. The constructor and create only store the providers.
 * Nothing is resolved until get is called. Each get call pulls a value from every provider and
 * routes the values through the static helper, which rejects a null environment. Because nothing
 * is cached in this class, repeated get calls reach the module again each time, and any sharing of
 * the result depends on bindings outside it.
 */
package app.pickable.android.chat.di;

import app.pickable.android.chat.ChatEnvironment;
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
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ChatModule_ProvideChatEnvironmentFactory
    implements Factory<ChatEnvironment> {
  /**
   * Module instance used as the receiver of provideChatEnvironment in every build.
   */
  private final ChatModule module;

  private final Provider<ApiChatType> apiChatProvider;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<RemoteConfigType> remoteConfigProvider;

  private final Provider<AppMessagesType> appMessagesProvider;

  private final Provider<ChatConnectType> chatConnectProvider;

  private final Provider<ChannelsType> channelsProvider;

  private final Provider<ChatType> chatProvider;

  /**
   * Message-sent and rate-us preferences are passed here directly, and the rate-us dialog
   * predicate's own factory is also built from these two types. Whether both routes see the same
   * objects depends on how those bindings are scoped.
   */
  private final Provider<MessageSentPreferencesType> messageSentPreferencesProvider;

  private final Provider<RateUsPreferencesType> rateUsPreferencesProvider;

  /**
   * Predicate object handed whole to the environment; this class does not evaluate it.
   */
  private final Provider<RateUsDialogPredicateType> rateUsDialogPredicateProvider;

  private final Provider<RxBusType> rxBusProvider;

  /**
   * Scheduler carries no qualifier in this class and is passed straight through to the module.
   */
  private final Provider<Scheduler> schedulerProvider;

  /**
   * Only stores the providers, so constructing the factory does not build any dependency yet.
   */
  public ChatModule_ProvideChatEnvironmentFactory(
      ChatModule module,
      Provider<ApiChatType> apiChatProvider,
      Provider<CurrentUserType> currentUserProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Moshi> moshiProvider,
      Provider<RemoteConfigType> remoteConfigProvider,
      Provider<AppMessagesType> appMessagesProvider,
      Provider<ChatConnectType> chatConnectProvider,
      Provider<ChannelsType> channelsProvider,
      Provider<ChatType> chatProvider,
      Provider<MessageSentPreferencesType> messageSentPreferencesProvider,
      Provider<RateUsPreferencesType> rateUsPreferencesProvider,
      Provider<RateUsDialogPredicateType> rateUsDialogPredicateProvider,
      Provider<RxBusType> rxBusProvider,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.apiChatProvider = apiChatProvider;
    this.currentUserProvider = currentUserProvider;
    this.analyticsProvider = analyticsProvider;
    this.moshiProvider = moshiProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.appMessagesProvider = appMessagesProvider;
    this.chatConnectProvider = chatConnectProvider;
    this.channelsProvider = channelsProvider;
    this.chatProvider = chatProvider;
    this.messageSentPreferencesProvider = messageSentPreferencesProvider;
    this.rateUsPreferencesProvider = rateUsPreferencesProvider;
    this.rateUsDialogPredicateProvider = rateUsDialogPredicateProvider;
    this.rxBusProvider = rxBusProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ChatEnvironment get() {
    // Every provider is resolved before the module is called, in argument order from apiChat to
    // scheduler. A failing provider therefore aborts the build before provideChatEnvironment runs.
    // The order must match the module method's parameter list, since several neighbours are
    // interface types that a swap could silently mismatch.
    return provideChatEnvironment(
        module,
        apiChatProvider.get(),
        currentUserProvider.get(),
        analyticsProvider.get(),
        moshiProvider.get(),
        remoteConfigProvider.get(),
        appMessagesProvider.get(),
        chatConnectProvider.get(),
        channelsProvider.get(),
        chatProvider.get(),
        messageSentPreferencesProvider.get(),
        rateUsPreferencesProvider.get(),
        rateUsDialogPredicateProvider.get(),
        rxBusProvider.get(),
        schedulerProvider.get());
  }

  /**
   * Convenience wrapper around the constructor; it performs no checks on the providers it
   * receives.
   */
  public static ChatModule_ProvideChatEnvironmentFactory create(
      ChatModule module,
      Provider<ApiChatType> apiChatProvider,
      Provider<CurrentUserType> currentUserProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Moshi> moshiProvider,
      Provider<RemoteConfigType> remoteConfigProvider,
      Provider<AppMessagesType> appMessagesProvider,
      Provider<ChatConnectType> chatConnectProvider,
      Provider<ChannelsType> channelsProvider,
      Provider<ChatType> chatProvider,
      Provider<MessageSentPreferencesType> messageSentPreferencesProvider,
      Provider<RateUsPreferencesType> rateUsPreferencesProvider,
      Provider<RateUsDialogPredicateType> rateUsDialogPredicateProvider,
      Provider<RxBusType> rxBusProvider,
      Provider<Scheduler> schedulerProvider) {
    return new ChatModule_ProvideChatEnvironmentFactory(
        module,
        apiChatProvider,
        currentUserProvider,
        analyticsProvider,
        moshiProvider,
        remoteConfigProvider,
        appMessagesProvider,
        chatConnectProvider,
        channelsProvider,
        chatProvider,
        messageSentPreferencesProvider,
        rateUsPreferencesProvider,
        rateUsDialogPredicateProvider,
        rxBusProvider,
        schedulerProvider);
  }

  /**
   * Static entry point that lets a caller build the environment from already-resolved values
   * without a factory instance.
   */
  public static ChatEnvironment provideChatEnvironment(
      ChatModule instance,
      ApiChatType apiChat,
      CurrentUserType currentUser,
      Analytics analytics,
      Moshi moshi,
      RemoteConfigType remoteConfig,
      AppMessagesType appMessages,
      ChatConnectType chatConnect,
      ChannelsType channels,
      ChatType chat,
      MessageSentPreferencesType messageSentPreferences,
      RateUsPreferencesType rateUsPreferences,
      RateUsDialogPredicateType rateUsDialogPredicate,
      RxBusType rxBus,
      Scheduler scheduler) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideChatEnvironment(
            apiChat,
            currentUser,
            analytics,
            moshi,
            remoteConfig,
            appMessages,
            chatConnect,
            channels,
            chat,
            messageSentPreferences,
            rateUsPreferences,
            rateUsDialogPredicate,
            rxBus,
            scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
