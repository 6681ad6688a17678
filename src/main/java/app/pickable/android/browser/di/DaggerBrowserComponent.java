/*
 * Wires the browser feature's objects on top of a CoreComponent: the Builder collects an optional
 * BrowserModule and the required CoreComponent, the private constructor runs initialize once, and
 * environment() hands out the resulting BrowserEnvironment. Eleven core services enter through
 * small Provider classes that call the matching CoreComponent accessor on every get() and reject a
 * null result. Two providers are wrapped in Dagger's DoubleCheck, so the ApiBrowserType and the
 * BrowserEnvironment are each created on first request and then reused for the life of this
 * component. The ApiBrowserType provider is itself an input to the environment provider, which
 * fixes the order of assignments in initialize.
 */
package app.pickable.android.browser.di;

import app.pickable.android.browser.BrowserEnvironment;
import app.pickable.android.browser.network.ApiBrowserType;
import app.pickable.android.core.CoreComponent;
import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.AppMessagesType;
import app.pickable.android.core.libs.CurrentUserSettingsType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.RewardsType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.core.network.HttpTransitionFactoryType;
import app.pickable.android.core.telecom.channels.ChannelsType;
import app.pickable.android.core.telecom.connect.ChatConnectType;

import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DaggerBrowserComponent implements BrowserComponent {
  /**
   * Fields ending in plain names forward to the CoreComponent on each call, while
   * provideApiBrowserTypeProvider and provideBrowserEnvironmentProvider hold the cached
   * DoubleCheck wrappers; all are set once in initialize and never reassigned.
   */
  private Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider;

  private Provider<CurrentUserType> currentUserProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<ApiBrowserType> provideApiBrowserTypeProvider;

  private Provider<AppMessagesType> appMessagesProvider;

  private Provider<RewardsType> rewardsProvider;

  private Provider<CurrentUserSettingsType> currentUserSettingsProvider;

  private Provider<ChannelsType> channelsProvider;

  private Provider<ChatConnectType> chatConnectProvider;

  private Provider<RemoteConfigType> remoteConfigProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<BrowserEnvironment> provideBrowserEnvironmentProvider;

  /**
   * Only reachable through Builder.build(), which has already checked that coreComponent is
   * non-null and has filled in a default module.
   */
  private DaggerBrowserComponent(BrowserModule browserModule, CoreComponent coreComponent) {
    initialize(browserModule, coreComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider field must be assigned before any later statement reads it, because the
   * factories receive the field values at creation time; moving the ApiBrowserType or any core
   * provider below the environment block would hand the environment factory a null provider.
   */
  private void initialize(final BrowserModule browserModule, final CoreComponent coreComponent) {

    this.httpTransitionFactoryProvider =
        new CoreHttpTransitionFactoryProvider(coreComponent);

    this.currentUserProvider = new CoreCurrentUserProvider(coreComponent);

    this.moshiProvider = new CoreMoshiProvider(coreComponent);

    // DoubleCheck makes this a single shared ApiBrowserType per component: the first get() runs
    // the module factory with the three providers above, and every later get() returns that same
    // object.
    this.provideApiBrowserTypeProvider =
        DoubleCheck.provider(
            BrowserModule_ProvideApiBrowserTypeFactory.create(
                browserModule,
                httpTransitionFactoryProvider,
                currentUserProvider,
                moshiProvider));

    this.appMessagesProvider = new CoreAppMessagesProvider(coreComponent);

    this.rewardsProvider = new CoreRewardsProvider(coreComponent);

    this.currentUserSettingsProvider =
        new CoreCurrentUserSettingsProvider(coreComponent);

    this.channelsProvider = new CoreChannelsProvider(coreComponent);

    this.chatConnectProvider = new CoreChatConnectProvider(coreComponent);

    this.remoteConfigProvider = new CoreRemoteConfigProvider(coreComponent);

    this.analyticsProvider = new CoreAnalyticsProvider(coreComponent);

    this.schedulerProvider = new CoreSchedulerProvider(coreComponent);

    // Also cached by DoubleCheck, so the environment and everything it was built from are fixed
    // after the first environment() call; the currentUser and moshi providers feed both this
    // factory and the ApiBrowserType factory.
    this.provideBrowserEnvironmentProvider =
        DoubleCheck.provider(
            BrowserModule_ProvideBrowserEnvironmentFactory.create(
                browserModule,
                provideApiBrowserTypeProvider,
                appMessagesProvider,
                rewardsProvider,
                currentUserSettingsProvider,
                currentUserProvider,
                channelsProvider,
                chatConnectProvider,
                remoteConfigProvider,
                moshiProvider,
                analyticsProvider,
                schedulerProvider));
  }

  /**
   * The first call triggers construction of the whole environment chain, including the
   * ApiBrowserType; repeated calls return the identical instance.
   */
  @Override
  public BrowserEnvironment environment() {
    return provideBrowserEnvironmentProvider.get();
  }

  /**
   * Both setters fail fast with a NullPointerException on null, so a null argument is reported at
   * the call site rather than at build().
   */
  public static final class Builder {
    private BrowserModule browserModule;

    private CoreComponent coreComponent;

    private Builder() {}

    public Builder browserModule(BrowserModule browserModule) {
      this.browserModule = Preconditions.checkNotNull(browserModule);
      return this;
    }

    public Builder coreComponent(CoreComponent coreComponent) {
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }

    /**
     * A missing BrowserModule is replaced by a new default one, but a missing CoreComponent makes
     * checkBuilderRequirement throw an IllegalStateException. Each build() call creates a separate
     * component with its own cached ApiBrowserType and BrowserEnvironment.
     */
    public BrowserComponent build() {
      if (browserModule == null) {
        this.browserModule = new BrowserModule();
      }
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      return new DaggerBrowserComponent(browserModule, coreComponent);
    }
  }

  /**
   * Every Core*Provider below follows this pattern: it keeps the CoreComponent and delegates each
   * get() to one accessor, with no caching of its own, so how often the accessor runs depends on
   * the caller.
   */
  private static class CoreHttpTransitionFactoryProvider
      implements Provider<HttpTransitionFactoryType> {
    private final CoreComponent coreComponent;

    CoreHttpTransitionFactoryProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public HttpTransitionFactoryType get() {
      // A null from the CoreComponent becomes a NullPointerException carrying this message instead
      // of a null flowing into the module factories.
      return Preconditions.checkNotNull(
          coreComponent.httpTransitionFactory(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreCurrentUserProvider implements Provider<CurrentUserType> {
    private final CoreComponent coreComponent;

    CoreCurrentUserProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public CurrentUserType get() {
      return Preconditions.checkNotNull(
          coreComponent.currentUser(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreMoshiProvider implements Provider<Moshi> {
    private final CoreComponent coreComponent;

    CoreMoshiProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Moshi get() {
      return Preconditions.checkNotNull(
          coreComponent.moshi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreAppMessagesProvider implements Provider<AppMessagesType> {
    private final CoreComponent coreComponent;

    CoreAppMessagesProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public AppMessagesType get() {
      return Preconditions.checkNotNull(
          coreComponent.appMessages(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreRewardsProvider implements Provider<RewardsType> {
    private final CoreComponent coreComponent;

    CoreRewardsProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public RewardsType get() {
      return Preconditions.checkNotNull(
          coreComponent.rewards(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreCurrentUserSettingsProvider
      implements Provider<CurrentUserSettingsType> {
    private final CoreComponent coreComponent;

    CoreCurrentUserSettingsProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public CurrentUserSettingsType get() {
      return Preconditions.checkNotNull(
          coreComponent.currentUserSettings(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreChannelsProvider implements Provider<ChannelsType> {
    private final CoreComponent coreComponent;

    CoreChannelsProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public ChannelsType get() {
      return Preconditions.checkNotNull(
          coreComponent.channels(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreChatConnectProvider implements Provider<ChatConnectType> {
    private final CoreComponent coreComponent;

    CoreChatConnectProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public ChatConnectType get() {
      return Preconditions.checkNotNull(
          coreComponent.chatConnect(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreRemoteConfigProvider implements Provider<RemoteConfigType> {
    private final CoreComponent coreComponent;

    CoreRemoteConfigProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public RemoteConfigType get() {
      return Preconditions.checkNotNull(
          coreComponent.remoteConfig(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreAnalyticsProvider implements Provider<Analytics> {
    private final CoreComponent coreComponent;

    CoreAnalyticsProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Analytics get() {
      return Preconditions.checkNotNull(
          coreComponent.analytics(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Like the other core providers, this one is only handed to the environment factory in
   * initialize, so its value is requested while that cached environment is being built.
   */
  private static class CoreSchedulerProvider implements Provider<Scheduler> {
    private final CoreComponent coreComponent;

    CoreSchedulerProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Scheduler get() {
      return Preconditions.checkNotNull(
          coreComponent.scheduler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
