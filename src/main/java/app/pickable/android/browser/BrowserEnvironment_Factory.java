/*
 * Builds BrowserEnvironment objects for dependency injection from eleven providers: the browser
 * API, app messages, rewards, user settings, current user, channels, chat connection, remote
 * config, Moshi, analytics and an RxJava Scheduler. The constructor only stores the providers, so
 * nothing is resolved until get runs. get then asks every provider for a value and passes the
 * results, by position, to the BrowserEnvironment constructor. create is a static alias for the
 * constructor. newInstance bypasses the providers and takes ready values.
 */
package app.pickable.android.browser;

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

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class BrowserEnvironment_Factory implements Factory<BrowserEnvironment> {
  /**
   * Each dependency is kept as a Provider rather than a value, so every get call asks for it again
   * instead of reusing one captured when the factory was built.
   */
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
   * Only stores the providers and invokes none of them here. A provider whose dependency is not
   * ready yet can still be passed in, as long as it works by the time get is called.
   */
  public BrowserEnvironment_Factory(Provider<ApiBrowserType> apiBrowserProvider,
                                    Provider<AppMessagesType> appMessagesProvider,
                                    Provider<RewardsType> rewardsProvider,
                                    Provider<CurrentUserSettingsType> currentUserSettingsProvider,
                                    Provider<CurrentUserType> currentUserProvider,
                                    Provider<ChannelsType> channelsProvider,
                                    Provider<ChatConnectType> chatConnectProvider,
                                    Provider<RemoteConfigType> remoteConfigProvider,
                                    Provider<Moshi> moshiProvider,
                                    Provider<Analytics> analyticsProvider,
                                    Provider<Scheduler> schedulerProvider) {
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
   * Invokes all eleven providers once per call, left to right as Java evaluates arguments, and
   * returns a new BrowserEnvironment each time. If any provider throws, the ones after it are not
   * called and no environment is built.
   */
  @Override
  public BrowserEnvironment get() {
    // The argument order must match the BrowserEnvironment constructor's parameter order, since
    // values are matched by position rather than by name.
    return new BrowserEnvironment(apiBrowserProvider.get(), appMessagesProvider.get(), rewardsProvider.get(), currentUserSettingsProvider.get(), currentUserProvider.get(), channelsProvider.get(), chatConnectProvider.get(), remoteConfigProvider.get(), moshiProvider.get(), analyticsProvider.get(), schedulerProvider.get());
  }

  /**
   * Same as calling the constructor, with the argument order passed through unchanged, so callers
   * must list the providers in the field order above.
   */
  public static BrowserEnvironment_Factory create(Provider<ApiBrowserType> apiBrowserProvider,
                                                  Provider<AppMessagesType> appMessagesProvider,
                                                  Provider<RewardsType> rewardsProvider,
                                                  Provider<CurrentUserSettingsType> currentUserSettingsProvider,
                                                  Provider<CurrentUserType> currentUserProvider,
                                                  Provider<ChannelsType> channelsProvider,
                                                  Provider<ChatConnectType> chatConnectProvider,
                                                  Provider<RemoteConfigType> remoteConfigProvider,
                                                  Provider<Moshi> moshiProvider,
                                                  Provider<Analytics> analyticsProvider,
                                                  Provider<Scheduler> schedulerProvider) {
    return new BrowserEnvironment_Factory(apiBrowserProvider, appMessagesProvider, rewardsProvider, currentUserSettingsProvider, currentUserProvider, channelsProvider, chatConnectProvider, remoteConfigProvider, moshiProvider, analyticsProvider, schedulerProvider);
  }

  /**
   * For callers that already hold resolved dependencies. The arguments are forwarded to the
   * BrowserEnvironment constructor as given, with no provider lookup and no check in between.
   */
  public static BrowserEnvironment newInstance(ApiBrowserType apiBrowser,
                                               AppMessagesType appMessages,
                                               RewardsType rewards,
                                               CurrentUserSettingsType currentUserSettings,
                                               CurrentUserType currentUser,
                                               ChannelsType channels, ChatConnectType chatConnect,
                                               RemoteConfigType remoteConfig,
                                               Moshi moshi,
                                               Analytics analytics,
                                               Scheduler scheduler) {
    return new BrowserEnvironment(apiBrowser, appMessages, rewards, currentUserSettings, currentUser, channels, chatConnect, remoteConfig, moshi, analytics, scheduler);
  }
}
