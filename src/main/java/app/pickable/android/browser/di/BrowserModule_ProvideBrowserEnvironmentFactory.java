/*
 * Produces the BrowserEnvironment binding through BrowserModule's provideBrowserEnvironment method
 * rather than through a constructor. Its eleven providers supply the browser API, messages,
 * rewards, user settings, current user, channels, chat connection, remote config, Moshi, analytics
 * and the Scheduler. The module instance is held alongside them and receives every call. get
 * resolves the providers and routes through the static provideBrowserEnvironment helper, which
 * refuses a null result; create mirrors the constructor.
 */
package app.pickable.android.browser.di;

import app.pickable.android.browser.BrowserEnvironment;
import app.pickable.android.browser.network.ApiBrowserType;
import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.AppMessagesType;
import app.pickable.android.core.libs.CurrentUserSettingsType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.RewardsType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.core.telecom.channels.ChannelsType;
import app.pickable.android.core.telecom.connect.ChatConnectType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class BrowserModule_ProvideBrowserEnvironmentFactory implements Factory<BrowserEnvironment> {
  /**
   * The module whose provideBrowserEnvironment method builds the result. Nothing checks it on
   * construction, so a null module surfaces as a NullPointerException on the first get.
   */
  private final BrowserModule module;

  private final Provider<ApiBrowserType> apiBrowserProvider;

  private final Provider<AppMessagesType> appMessagesProvider;

  private final Provider<RewardsType> rewardsProvider;

  private final Provider<CurrentUserSettingsType> currentUserSettingsProvider;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<ChannelsType> channelsProvider;

  private final Provider<ChatConnectType> chatConnectProvider;

  private final Provider<RemoteConfigType> remoteConfigProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * Stores the module and the providers without calling any of them. The order in which bindings
   * are wired therefore does not matter, as long as each provider works once get runs.
   */
  public BrowserModule_ProvideBrowserEnvironmentFactory(BrowserModule module, Provider<ApiBrowserType> apiBrowserProvider, Provider<AppMessagesType> appMessagesProvider, Provider<RewardsType> rewardsProvider, Provider<CurrentUserSettingsType> currentUserSettingsProvider, Provider<CurrentUserType> currentUserProvider, Provider<ChannelsType> channelsProvider, Provider<ChatConnectType> chatConnectProvider, Provider<RemoteConfigType> remoteConfigProvider, Provider<Moshi> moshiProvider, Provider<Analytics> analyticsProvider, Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.apiBrowserProvider = apiBrowserProvider;
    this.appMessagesProvider = appMessagesProvider;
    this.rewardsProvider = rewardsProvider;
    this.currentUserSettingsProvider = currentUserSettingsProvider;
    this.currentUserProvider = currentUserProvider;
    this.channelsProvider = channelsProvider;
    this.chatConnectProvider = chatConnectProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.moshiProvider = moshiProvider;
    this.analyticsProvider = analyticsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Each call resolves the eleven providers left to right, in the module method's parameter order,
   * and passes them with the module to the helper. An exception from any provider stops the rest
   * from being queried.
   */
  @Override
  public BrowserEnvironment get() {
    return provideBrowserEnvironment(module, apiBrowserProvider.get(), appMessagesProvider.get(), rewardsProvider.get(), currentUserSettingsProvider.get(), currentUserProvider.get(), channelsProvider.get(), chatConnectProvider.get(), remoteConfigProvider.get(), moshiProvider.get(), analyticsProvider.get(), schedulerProvider.get());
  }

  /**
   * Static equivalent of the constructor. Arguments keep their positions, so they must follow the
   * field order.
   */
  public static BrowserModule_ProvideBrowserEnvironmentFactory create(BrowserModule module, Provider<ApiBrowserType> apiBrowserProvider, Provider<AppMessagesType> appMessagesProvider, Provider<RewardsType> rewardsProvider, Provider<CurrentUserSettingsType> currentUserSettingsProvider, Provider<CurrentUserType> currentUserProvider, Provider<ChannelsType> channelsProvider, Provider<ChatConnectType> chatConnectProvider, Provider<RemoteConfigType> remoteConfigProvider, Provider<Moshi> moshiProvider, Provider<Analytics> analyticsProvider, Provider<Scheduler> schedulerProvider) {
    return new BrowserModule_ProvideBrowserEnvironmentFactory(module, apiBrowserProvider, appMessagesProvider, rewardsProvider, currentUserSettingsProvider, currentUserProvider, channelsProvider, chatConnectProvider, remoteConfigProvider, moshiProvider, analyticsProvider, schedulerProvider);
  }

  /**
   * Unlike BrowserEnvironment_Factory.newInstance, this wraps the module's result in checkNotNull.
   * A null from provideBrowserEnvironment becomes a NullPointerException with the message shown,
   * instead of an environment that is silently null.
   */
  public static BrowserEnvironment provideBrowserEnvironment(BrowserModule instance, ApiBrowserType apiBrowser, AppMessagesType appMessages, RewardsType rewards, CurrentUserSettingsType currentUserSettings, CurrentUserType currentUser, ChannelsType channels, ChatConnectType chatConnect, RemoteConfigType remoteConfig, Moshi moshi, Analytics analytics, Scheduler scheduler) {
    return Preconditions.checkNotNull(instance.provideBrowserEnvironment(apiBrowser, appMessages, rewards, currentUserSettings, currentUser, channels, chatConnect, remoteConfig, moshi, analytics, scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
