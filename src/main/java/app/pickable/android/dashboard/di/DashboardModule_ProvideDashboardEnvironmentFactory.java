/*
 * Builds a DashboardEnvironment by taking one value from each of ten providers and passing them,
 * with the module, to DashboardModule.provideDashboardEnvironment. The providers are only stored
 * at construction and are not asked for values until get() runs. Each get() call therefore
 * resolves all ten dependencies again, and whether it sees shared or fresh instances depends on
 * how each provider is bound. The static provideDashboardEnvironment makes the module call and
 * rejects a null result, so a caller that already holds resolved arguments can use it without the
 * factory.
 */
package app.pickable.android.dashboard.di;

import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.AppMessagesType;
import app.pickable.android.core.libs.CurrentSessionType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.core.telecom.channels.ChannelsType;
import app.pickable.android.core.telecom.connect.ChatConnectType;
import app.pickable.android.dashboard.DashboardEnvironment;
import app.pickable.android.dashboard.network.ApiDashboardType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DashboardModule_ProvideDashboardEnvironmentFactory implements Factory<DashboardEnvironment> {
  /**
   * Module instance whose provideDashboardEnvironment method builds the environment; get() passes
   * it through to the static helper.
   */
  private final DashboardModule module;

  private final Provider<ApiDashboardType> apiDashboardProvider;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<CurrentSessionType> currentSessionProvider;

  private final Provider<AppMessagesType> appMessagesProvider;

  private final Provider<ChannelsType> channelsProvider;

  private final Provider<ChatConnectType> chatConnectProvider;

  private final Provider<RemoteConfigType> remoteConfigProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * Only stores the module and providers; no provider is called here, so building the factory has
   * no side effects on its dependencies.
   */
  public DashboardModule_ProvideDashboardEnvironmentFactory(DashboardModule module,
      Provider<ApiDashboardType> apiDashboardProvider,
      Provider<CurrentUserType> currentUserProvider,
      Provider<CurrentSessionType> currentSessionProvider,
      Provider<AppMessagesType> appMessagesProvider, Provider<ChannelsType> channelsProvider,
      Provider<ChatConnectType> chatConnectProvider,
      Provider<RemoteConfigType> remoteConfigProvider, Provider<Moshi> moshiProvider,
      Provider<Analytics> analyticsProvider, Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.apiDashboardProvider = apiDashboardProvider;
    this.currentUserProvider = currentUserProvider;
    this.currentSessionProvider = currentSessionProvider;
    this.appMessagesProvider = appMessagesProvider;
    this.channelsProvider = channelsProvider;
    this.chatConnectProvider = chatConnectProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.moshiProvider = moshiProvider;
    this.analyticsProvider = analyticsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public DashboardEnvironment get() {
    // Providers are called left to right in argument order, so if one throws, the later providers
    // are never called and the module method is never reached.
    return provideDashboardEnvironment(module, apiDashboardProvider.get(), currentUserProvider.get(), currentSessionProvider.get(), appMessagesProvider.get(), channelsProvider.get(), chatConnectProvider.get(), remoteConfigProvider.get(), moshiProvider.get(), analyticsProvider.get(), schedulerProvider.get());
  }

  /**
   * Static equivalent of the constructor; it also resolves nothing until get() is called on the
   * result.
   */
  public static DashboardModule_ProvideDashboardEnvironmentFactory create(DashboardModule module,
      Provider<ApiDashboardType> apiDashboardProvider,
      Provider<CurrentUserType> currentUserProvider,
      Provider<CurrentSessionType> currentSessionProvider,
      Provider<AppMessagesType> appMessagesProvider, Provider<ChannelsType> channelsProvider,
      Provider<ChatConnectType> chatConnectProvider,
      Provider<RemoteConfigType> remoteConfigProvider, Provider<Moshi> moshiProvider,
      Provider<Analytics> analyticsProvider, Provider<Scheduler> schedulerProvider) {
    return new DashboardModule_ProvideDashboardEnvironmentFactory(module, apiDashboardProvider, currentUserProvider, currentSessionProvider, appMessagesProvider, channelsProvider, chatConnectProvider, remoteConfigProvider, moshiProvider, analyticsProvider, schedulerProvider);
  }

  /**
   * Parameters are positional and map one-to-one onto the module method's arguments, which is why
   * the factory fields follow the same order.
   */
  public static DashboardEnvironment provideDashboardEnvironment(DashboardModule module,
      ApiDashboardType apiDashboard, CurrentUserType currentUser,
      CurrentSessionType currentSession, AppMessagesType appMessages, ChannelsType channels,
      ChatConnectType chatConnect, RemoteConfigType remoteConfig, Moshi moshi, Analytics analytics,
      Scheduler scheduler) {
    // checkNotNull turns a null from the module into a NullPointerException with this message, so
    // get() either returns a non-null environment or throws.
    return Preconditions.checkNotNull(module.provideDashboardEnvironment(apiDashboard, currentUser, currentSession, appMessages, channels, chatConnect, remoteConfig, moshi, analytics, scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
