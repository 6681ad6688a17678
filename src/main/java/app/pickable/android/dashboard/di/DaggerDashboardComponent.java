/*
 * Wires the dashboard feature's object graph from a DashboardModule and a CoreComponent. The
 * Builder requires both inputs, and initialize then builds every provider once, in dependency
 * order. The websocket URL builder, app lifecycle, Scarlet instance, websocket service,
 * ApiDashboardType and DashboardEnvironment are each wrapped in DoubleCheck, so each is created on
 * first use and then reused for the life of the component. Everything else is read straight from
 * CoreComponent on each request through small nested adapter classes. Those adapters reject a null
 * return from CoreComponent with a NullPointerException.
 */
package app.pickable.android.dashboard.di;

import android.app.Application;

import app.pickable.android.core.CoreComponent;
import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.AppMessagesType;
import app.pickable.android.core.libs.CurrentSessionType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.core.network.HttpTransitionFactoryType;
import app.pickable.android.core.telecom.channels.ChannelsType;
import app.pickable.android.core.telecom.connect.ChatConnectType;
import app.pickable.android.dashboard.DashboardEnvironment;
import app.pickable.android.dashboard.network.ApiDashboardType;
import app.pickable.android.dashboard.network.WebSocketDashboardService;
import app.pickable.android.dashboard.network.WebsocketUrlBuilder;

import com.squareup.moshi.Moshi;
import com.tinder.scarlet.Lifecycle;
import com.tinder.scarlet.Scarlet;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerDashboardComponent implements DashboardComponent {
  /**
   * Fields are assigned only in initialize and are not reassigned afterwards. Adapter fields read
   * from CoreComponent each time, while the provide* fields are the memoizing wrappers.
   */
  private Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider;

  private Provider<CurrentUserType> currentUserProvider;

  private Provider<WebsocketUrlBuilder> provideWebsocketUrlBuilderProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Application> applicationProvider;

  private Provider<Lifecycle> provideLifecycleProvider;

  private Provider<Scarlet> provideWebSocketScarletProvider;

  private Provider<WebSocketDashboardService> provideWebSocketDashboardServiceProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<ApiDashboardType> provideApiDashboardTypeProvider;

  private Provider<CurrentSessionType> currentSessionProvider;

  private Provider<AppMessagesType> appMessagesProvider;

  private Provider<ChannelsType> channelsProvider;

  private Provider<ChatConnectType> chatConnectProvider;

  private Provider<RemoteConfigType> remoteConfigProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<DashboardEnvironment> provideDashboardEnvironmentProvider;

  /**
   * Private, so a component can only be obtained through the Builder, which has already checked
   * both arguments for null.
   */
  private DaggerDashboardComponent(DashboardModule dashboardModuleParam,
      CoreComponent coreComponentParam) {
    initialize(dashboardModuleParam, coreComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Line order matters. Each create call captures the current value of the provider fields it
   * receives, so a field must be assigned before any later line passes it on, or the factory would
   * store null and fail when get runs. The chain runs from currentUser to the URL builder, and
   * from application to the lifecycle. The URL builder, OkHttp client and lifecycle feed Scarlet.
   * Scarlet feeds the websocket service, the service feeds ApiDashboardType, and ApiDashboardType
   * feeds the environment.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final DashboardModule dashboardModuleParam,
      final CoreComponent coreComponentParam) {
    this.httpTransitionFactoryProvider = new HttpTransitionFactoryProvider(coreComponentParam);
    this.currentUserProvider = new CurrentUserProvider(coreComponentParam);
    // DoubleCheck.provider makes the first get compute the value and every later get return that
    // same instance, with locking so concurrent first calls still yield one object.
    this.provideWebsocketUrlBuilderProvider = DoubleCheck.provider(DashboardModule_ProvideWebsocketUrlBuilderFactory.create(dashboardModuleParam, currentUserProvider));
    this.okHttpClientProvider = new OkHttpClientProvider(coreComponentParam);
    this.applicationProvider = new ApplicationProvider(coreComponentParam);
    this.provideLifecycleProvider = DoubleCheck.provider(DashboardModule_ProvideLifecycleFactory.create(dashboardModuleParam, applicationProvider));
    // Scarlet is memoized, so the websocket service built from it sees one Scarlet instance
    // however many times it is requested.
    this.provideWebSocketScarletProvider = DoubleCheck.provider(DashboardModule_ProvideWebSocketScarletFactory.create(dashboardModuleParam, provideWebsocketUrlBuilderProvider, okHttpClientProvider, provideLifecycleProvider));
    this.provideWebSocketDashboardServiceProvider = DoubleCheck.provider(DashboardModule_ProvideWebSocketDashboardServiceFactory.create(dashboardModuleParam, provideWebSocketScarletProvider));
    this.moshiProvider = new MoshiProvider(coreComponentParam);
    // currentUserProvider and moshiProvider are the plain adapters also handed to the environment
    // factory below. Both consumers call CoreComponent for these values instead of sharing a
    // cached copy here.
    this.provideApiDashboardTypeProvider = DoubleCheck.provider(DashboardModule_ProvideApiDashboardTypeFactory.create(dashboardModuleParam, httpTransitionFactoryProvider, provideWebSocketDashboardServiceProvider, currentUserProvider, moshiProvider));
    this.currentSessionProvider = new CurrentSessionProvider(coreComponentParam);
    this.appMessagesProvider = new AppMessagesProvider(coreComponentParam);
    this.channelsProvider = new ChannelsProvider(coreComponentParam);
    this.chatConnectProvider = new ChatConnectProvider(coreComponentParam);
    this.remoteConfigProvider = new RemoteConfigProvider(coreComponentParam);
    this.analyticsProvider = new AnalyticsProvider(coreComponentParam);
    this.schedulerProvider = new SchedulerProvider(coreComponentParam);
    // The environment comes from DashboardModule's provide method via its own factory, not from
    // DashboardEnvironment_Factory. Because of the DoubleCheck wrapper, every environment() call
    // on one component returns the same object.
    this.provideDashboardEnvironmentProvider = DoubleCheck.provider(DashboardModule_ProvideDashboardEnvironmentFactory.create(dashboardModuleParam, provideApiDashboardTypeProvider, currentUserProvider, currentSessionProvider, appMessagesProvider, channelsProvider, chatConnectProvider, remoteConfigProvider, moshiProvider, analyticsProvider, schedulerProvider));
  }

  @Override
  public DashboardEnvironment environment() {
    // The first call triggers construction of the whole memoized chain behind the environment,
    // including the websocket service and Scarlet. Later calls return the cached environment.
    return provideDashboardEnvironmentProvider.get();
  }

  /**
   * Collects the two required inputs before build. Setting either one twice keeps the last value.
   */
  public static final class Builder {
    private DashboardModule dashboardModule;

    private CoreComponent coreComponent;

    private Builder() {
    }

    public Builder dashboardModule(DashboardModule dashboardModuleParam) {
      // checkNotNull throws NullPointerException at once on a null module, so a missing value
      // shows up here rather than later in build.
      this.dashboardModule = Preconditions.checkNotNull(dashboardModuleParam);
      return this;
    }

    public Builder coreComponent(CoreComponent coreComponentParam) {
      this.coreComponent = Preconditions.checkNotNull(coreComponentParam);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if a setter was never called. For
     * example, calling only dashboardModule(...) and then build() fails on the CoreComponent
     * check.
     */
    public DashboardComponent build() {
      Preconditions.checkBuilderRequirement(dashboardModule, DashboardModule.class);
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      return new DaggerDashboardComponent(dashboardModule, coreComponent);
    }
  }

  /**
   * Each nested adapter keeps the CoreComponent and forwards every get to one of its accessor
   * methods, with no caching of its own.
   */
  private static class HttpTransitionFactoryProvider implements Provider<HttpTransitionFactoryType> {
    private final CoreComponent coreComponent;

    HttpTransitionFactoryProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public HttpTransitionFactoryType get() {
      // A null from the CoreComponent accessor is turned into a NullPointerException carrying this
      // message. The same pattern holds in every adapter below.
      return Preconditions.checkNotNull(coreComponent.httpTransitionFactory(), "Cannot return null from a non-@Nullable component method");
    }
  }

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
   * The client returned here is passed to the Scarlet factory. Since that factory is memoized,
   * only the client fetched on the first Scarlet request is used.
   */
  private static class OkHttpClientProvider implements Provider<OkHttpClient> {
    private final CoreComponent coreComponent;

    OkHttpClientProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public OkHttpClient get() {
      return Preconditions.checkNotNull(coreComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only to build the lifecycle, which is memoized, so the application is read once in
   * practice.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final CoreComponent coreComponent;

    ApplicationProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(coreComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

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

  private static class CurrentSessionProvider implements Provider<CurrentSessionType> {
    private final CoreComponent coreComponent;

    CurrentSessionProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public CurrentSessionType get() {
      return Preconditions.checkNotNull(coreComponent.currentSession(), "Cannot return null from a non-@Nullable component method");
    }
  }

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
   * The scheduler reaches the dashboard environment. Because the environment is memoized, the
   * scheduler fetched on first construction is the one it keeps.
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
}
