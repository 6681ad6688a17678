/*
 * Builds a DashboardEnvironment out of ten dependencies held as providers. The constructor and the
 * static create method only store the providers. Each call to get asks every provider for a value
 * and passes the ten values to newInstance, which calls the DashboardEnvironment constructor.
 * Nothing is cached here, so every get builds a new environment, and whether its dependencies are
 * shared depends on the providers passed in.
 */
package app.pickable.android.dashboard;

import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.AppMessagesType;
import app.pickable.android.core.libs.CurrentSessionType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.core.telecom.channels.ChannelsType;
import app.pickable.android.core.telecom.connect.ChatConnectType;
import app.pickable.android.dashboard.network.ApiDashboardType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * The ten provider fields hold the sources in the same order as the DashboardEnvironment
 * constructor takes its arguments. They are final and set once, so one factory instance always
 * draws from the same providers.
 */
public final class DashboardEnvironment_Factory implements Factory<DashboardEnvironment> {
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

  public DashboardEnvironment_Factory(Provider<ApiDashboardType> apiDashboardProvider,
      Provider<CurrentUserType> currentUserProvider,
      Provider<CurrentSessionType> currentSessionProvider,
      Provider<AppMessagesType> appMessagesProvider, Provider<ChannelsType> channelsProvider,
      Provider<ChatConnectType> chatConnectProvider,
      Provider<RemoteConfigType> remoteConfigProvider, Provider<Moshi> moshiProvider,
      Provider<Analytics> analyticsProvider, Provider<Scheduler> schedulerProvider) {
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
    // Each provider is queried again on every call, in constructor-argument order. Calling get
    // twice therefore gives two distinct DashboardEnvironment objects, and any provider that
    // creates values on each get also supplies fresh dependencies. If any provider throws, no
    // environment is built and the exception reaches the caller.
    return newInstance(apiDashboardProvider.get(), currentUserProvider.get(), currentSessionProvider.get(), appMessagesProvider.get(), channelsProvider.get(), chatConnectProvider.get(), remoteConfigProvider.get(), moshiProvider.get(), analyticsProvider.get(), schedulerProvider.get());
  }

  /**
   * Static entry point with the same parameter list as the constructor. It does nothing beyond
   * constructing the factory, so the providers are neither checked nor called at this point.
   */
  public static DashboardEnvironment_Factory create(
      Provider<ApiDashboardType> apiDashboardProvider,
      Provider<CurrentUserType> currentUserProvider,
      Provider<CurrentSessionType> currentSessionProvider,
      Provider<AppMessagesType> appMessagesProvider, Provider<ChannelsType> channelsProvider,
      Provider<ChatConnectType> chatConnectProvider,
      Provider<RemoteConfigType> remoteConfigProvider, Provider<Moshi> moshiProvider,
      Provider<Analytics> analyticsProvider, Provider<Scheduler> schedulerProvider) {
    return new DashboardEnvironment_Factory(apiDashboardProvider, currentUserProvider, currentSessionProvider, appMessagesProvider, channelsProvider, chatConnectProvider, remoteConfigProvider, moshiProvider, analyticsProvider, schedulerProvider);
  }

  /**
   * Lets a caller that already holds the ten values build an environment without any providers. It
   * is also the single place get goes through, so a change to the DashboardEnvironment constructor
   * only has to be mirrored here and in the provider lists.
   */
  public static DashboardEnvironment newInstance(ApiDashboardType apiDashboard,
      CurrentUserType currentUser, CurrentSessionType currentSession, AppMessagesType appMessages,
      ChannelsType channels, ChatConnectType chatConnect, RemoteConfigType remoteConfig,
      Moshi moshi, Analytics analytics, Scheduler scheduler) {
    return new DashboardEnvironment(apiDashboard, currentUser, currentSession, appMessages, channels, chatConnect, remoteConfig, moshi, analytics, scheduler);
  }
}
