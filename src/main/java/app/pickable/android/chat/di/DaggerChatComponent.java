/*
 * Builds the chat feature's object graph and hands out one ChatEnvironment from it. Callers start
 * at builder(), must supply a CoreComponent, may supply a ChatModule, and call build(), which runs
 * initialize once to wire every provider. Shared services such as Moshi, preferences, analytics
 * and the scheduler come from the CoreComponent through small adapter providers that ask it again
 * on each get(). Chat-specific objects come from ChatModule factories wrapped in DoubleCheck, so
 * each is made once per component and then reused. environment() pulls the root of that chain.
 */
package app.pickable.android.chat.di;

import android.content.SharedPreferences;

import app.pickable.android.chat.ChatEnvironment;
import app.pickable.android.chat.network.ApiChatType;
import app.pickable.android.chat.predicates.RateUsDialogPredicateType;
import app.pickable.android.chat.preferences.MessageSentPreferencesType;
import app.pickable.android.chat.preferences.RateUsPreferencesType;
import app.pickable.android.core.CoreComponent;
import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.AppMessagesType;
import app.pickable.android.core.libs.Build;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.RxBusType;
import app.pickable.android.core.libs.preferences.LongPreferenceType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.core.network.HttpTransitionFactoryType;
import app.pickable.android.core.telecom.channels.ChannelsType;
import app.pickable.android.core.telecom.chat.ChatType;
import app.pickable.android.core.telecom.connect.ChatConnectType;

import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * All provider fields are assigned only in initialize and never change after construction, so the
 * component is fully wired before any caller can reach environment().
 */
public final class DaggerChatComponent implements ChatComponent {
  /**
   * Fields without the provide prefix adapt CoreComponent accessors, and fields with it hold
   * cached ChatModule results.
   */
  private Provider<AppMessagesType> appMessagesProvider;

  private Provider<Build> buildProvider;

  private Provider<ChannelsType> channelsProvider;

  private Provider<ChatConnectType> chatConnectProvider;

  private Provider<ChatType> chatProvider;

  private Provider<CurrentUserType> currentUserProvider;

  private Provider<RemoteConfigType> remoteConfigProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<RxBusType> rxBusProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * The three LongPreferenceType providers below share one SharedPreferences source and differ
   * only in which module factory builds them.
   */
  private Provider<LongPreferenceType> provideMessageSentCountPreferenceProvider;

  private Provider<LongPreferenceType> provideRateUsClickPreferenceProvider;

  private Provider<LongPreferenceType> provideRateUsLaterClickPreferenceProvider;

  private Provider<RateUsPreferencesType> provideRateUsPreferencesTypeProvider;

  private Provider<MessageSentPreferencesType> provideMessageSentPreferencesTypeProvider;

  private Provider<RateUsDialogPredicateType> provideRateUsDialogPredicateTypeProvider;

  private Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider;

  private Provider<Moshi> moshiProvider;

  /**
   * Holds the ApiChatType built from the HTTP transition factory, the current user and Moshi, and
   * is passed to the environment factory under this name.
   */
  private Provider<ApiChatType> provideApiDashboardTypeProvider;

  private Provider<ChatEnvironment> provideChatEnvironmentProvider;

  /**
   * Private, so the only way in is Builder.build(), which has already checked that coreComponent
   * is present.
   */
  private DaggerChatComponent(ChatModule chatModuleParam, CoreComponent coreComponentParam) {

    initialize(chatModuleParam, coreComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters here because each factory captures the provider fields it is handed
   * at that moment. A field read before its own assignment would be passed as null, so every
   * dependency is assigned on an earlier line than its first use.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ChatModule chatModuleParam, final CoreComponent coreComponentParam) {
    this.httpTransitionFactoryProvider = new HttpTransitionFactoryProvider(coreComponentParam);
    this.currentUserProvider = new CurrentUserProvider(coreComponentParam);
    this.moshiProvider = new MoshiProvider(coreComponentParam);
    // DoubleCheck.provider caches the first value the factory returns and gives that same object
    // on later get() calls, so every consumer in this component shares one ApiChatType.
    this.provideApiDashboardTypeProvider = DoubleCheck.provider(ChatModule_ProvideApiDashboardTypeFactory.create(chatModuleParam, httpTransitionFactoryProvider, currentUserProvider, moshiProvider));
    this.analyticsProvider = new AnalyticsProvider(coreComponentParam);
    this.remoteConfigProvider = new RemoteConfigProvider(coreComponentParam);
    this.appMessagesProvider = new AppMessagesProvider(coreComponentParam);
    this.chatConnectProvider = new ChatConnectProvider(coreComponentParam);
    this.channelsProvider = new ChannelsProvider(coreComponentParam);
    this.chatProvider = new ChatProvider(coreComponentParam);
    this.sharedPreferencesProvider = new SharedPreferencesProvider(coreComponentParam);
    // The message-sent count preference feeds the message-sent preferences type on the next line.
    // Both are cached, so the count wrapper is created at most once per component.
    this.provideMessageSentCountPreferenceProvider = DoubleCheck.provider(ChatModule_ProvideMessageSentCountPreferenceFactory.create(chatModuleParam, sharedPreferencesProvider));
    this.provideMessageSentPreferencesTypeProvider = DoubleCheck.provider(ChatModule_ProvideMessageSentPreferencesTypeFactory.create(chatModuleParam, provideMessageSentCountPreferenceProvider));
    // The click and later-click preferences both read the same SharedPreferences and are combined
    // into the rate-us preferences type on the line after next.
    this.provideRateUsClickPreferenceProvider = DoubleCheck.provider(ChatModule_ProvideRateUsClickPreferenceFactory.create(chatModuleParam, sharedPreferencesProvider));
    this.provideRateUsLaterClickPreferenceProvider = DoubleCheck.provider(ChatModule_ProvideRateUsLaterClickPreferenceFactory.create(chatModuleParam, sharedPreferencesProvider));
    this.provideRateUsPreferencesTypeProvider = DoubleCheck.provider(ChatModule_ProvideRateUsPreferencesTypeFactory.create(chatModuleParam, provideRateUsClickPreferenceProvider, provideRateUsLaterClickPreferenceProvider));
    this.buildProvider = new BuildProvider(coreComponentParam);
    // The rate-us dialog predicate draws on both preference types plus remote config, build info
    // and Moshi. It is wired after buildProvider because that field must already be set when
    // passed in.
    this.provideRateUsDialogPredicateTypeProvider = DoubleCheck.provider(ChatModule_ProvideRateUsDialogPredicateTypeFactory.create(chatModuleParam, provideRateUsPreferencesTypeProvider, provideMessageSentPreferencesTypeProvider, remoteConfigProvider, buildProvider, moshiProvider));
    this.rxBusProvider = new RxBusProvider(coreComponentParam);
    this.schedulerProvider = new SchedulerProvider(coreComponentParam);
    // This is the last step because it consumes 14 earlier providers, including the cached API,
    // preference and predicate objects. Its result is cached too, so every call to environment()
    // returns the same ChatEnvironment.
    this.provideChatEnvironmentProvider = DoubleCheck.provider(ChatModule_ProvideChatEnvironmentFactory.create(chatModuleParam, provideApiDashboardTypeProvider, currentUserProvider, analyticsProvider, moshiProvider, remoteConfigProvider, appMessagesProvider, chatConnectProvider, channelsProvider, chatProvider, provideMessageSentPreferencesTypeProvider, provideRateUsPreferencesTypeProvider, provideRateUsDialogPredicateTypeProvider, rxBusProvider, schedulerProvider));
  }

  @Override
  public ChatEnvironment environment() {
    return provideChatEnvironmentProvider.get();
  }

  /**
   * Collects the two inputs before the component exists. The setters can be called in any order
   * and more than once, with the last value winning.
   */
  public static final class Builder {
    private ChatModule chatModule;

    private CoreComponent coreComponent;

    private Builder() {
    }

    /**
     * A null module fails at once with a NullPointerException rather than at build time.
     */
    public Builder chatModule(ChatModule chatModule) {
      this.chatModule = Preconditions.checkNotNull(chatModule);
      return this;
    }

    /**
     * Passing null throws here, so a later build() failure can only mean this setter was never
     * called.
     */
    public Builder coreComponent(CoreComponent coreComponent) {
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }

    /**
     * A missing module is replaced with a fresh ChatModule, so callers that need no custom module
     * can skip chatModule().
     */
    public ChatComponent build() {
      if (chatModule == null) {
        this.chatModule = new ChatModule();
      }
      // Throws IllegalStateException when coreComponent() was never called, before any provider is
      // created.
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      return new DaggerChatComponent(chatModule, coreComponent);
    }
  }

  /**
   * Each get() calls CoreComponent anew with no caching of its own, so any reuse is up to
   * CoreComponent. A null result throws NullPointerException with the given message.
   */
  private static class AppMessagesProvider implements Provider<AppMessagesType> {
    private final CoreComponent coreComponent;

    AppMessagesProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public AppMessagesType get() {
      return Preconditions.checkNotNull(coreComponent.appMessages(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reaches the environment directly, unlike most core services, which reach it only through other
   * providers.
   */
  private static class AnalyticsProvider implements Provider<Analytics> {
    private final CoreComponent coreComponent;

    AnalyticsProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Analytics get() {
      return Preconditions.checkNotNull(coreComponent.analytics(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the rate-us dialog predicate.
   */
  private static class BuildProvider implements Provider<Build> {
    private final CoreComponent coreComponent;

    BuildProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Build get() {
      return Preconditions.checkNotNull(coreComponent.build(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Channels, chat and chat-connect services each reach the environment factory directly.
   */
  private static class ChannelsProvider implements Provider<ChannelsType> {
    private final CoreComponent coreComponent;

    ChannelsProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public ChannelsType get() {
      return Preconditions.checkNotNull(coreComponent.channels(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ChatProvider implements Provider<ChatType> {
    private final CoreComponent coreComponent;

    ChatProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public ChatType get() {
      return Preconditions.checkNotNull(coreComponent.chat(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ChatConnectProvider implements Provider<ChatConnectType> {
    private final CoreComponent coreComponent;

    ChatConnectProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public ChatConnectType get() {
      return Preconditions.checkNotNull(coreComponent.chatConnect(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the API factory and the environment factory, both of which receive this same
   * adapter.
   */
  private static class CurrentUserProvider implements Provider<CurrentUserType> {
    private final CoreComponent coreComponent;

    CurrentUserProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public CurrentUserType get() {
      return Preconditions.checkNotNull(coreComponent.currentUser(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only to build ApiChatType.
   */
  private static class HttpTransitionFactoryProvider implements Provider<HttpTransitionFactoryType> {
    private final CoreComponent coreComponent;

    HttpTransitionFactoryProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public HttpTransitionFactoryType get() {
      return Preconditions.checkNotNull(coreComponent.httpTransitionFactory(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Moshi is passed to three factories: the API, the rate-us predicate and the environment.
   */
  private static class MoshiProvider implements Provider<Moshi> {
    private final CoreComponent coreComponent;

    MoshiProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Moshi get() {
      return Preconditions.checkNotNull(coreComponent.moshi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Passed to both the rate-us predicate and the environment.
   */
  private static class RemoteConfigProvider implements Provider<RemoteConfigType> {
    private final CoreComponent coreComponent;

    RemoteConfigProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public RemoteConfigType get() {
      return Preconditions.checkNotNull(coreComponent.remoteConfig(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the environment factory.
   */
  private static class RxBusProvider implements Provider<RxBusType> {
    private final CoreComponent coreComponent;

    RxBusProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public RxBusType get() {
      return Preconditions.checkNotNull(coreComponent.rxBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the Rx Scheduler handed to the environment factory.
   */
  private static class SchedulerProvider implements Provider<Scheduler> {
    private final CoreComponent coreComponent;

    SchedulerProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Scheduler get() {
      return Preconditions.checkNotNull(coreComponent.scheduler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Each of the three cached LongPreferenceType factories calls this adapter, so
   * CoreComponent.sharedPreferences() may be asked up to three times.
   */
  private static class SharedPreferencesProvider implements Provider<SharedPreferences> {
    private final CoreComponent coreComponent;

    SharedPreferencesProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public SharedPreferences get() {
      return Preconditions.checkNotNull(coreComponent.sharedPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
