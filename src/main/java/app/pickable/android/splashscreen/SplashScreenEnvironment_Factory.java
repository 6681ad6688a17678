/*
 * Creates SplashScreenEnvironment objects directly through its constructor from eight
 * dependencies: current user, splash screen API, app messages, rewards, analytics, remote config,
 * chat connection and an RxJava Scheduler. The providers are stored at construction, and get()
 * resolves all eight on every call before delegating to the static newInstance. Each call
 * therefore builds a new environment from whatever the providers return at that moment. Unlike the
 * module-based factory for the same type, no null check is applied, since the result comes
 * straight from a constructor.
 */
package app.pickable.android.splashscreen;

import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.AppMessagesType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.RewardsType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.core.telecom.connect.ChatConnectType;
import app.pickable.android.splashscreen.network.ApiSplashScreenType;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SplashScreenEnvironment_Factory implements Factory<SplashScreenEnvironment> {
  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<ApiSplashScreenType> apiSplashScreenProvider;

  private final Provider<AppMessagesType> appMessagesProvider;

  private final Provider<RewardsType> rewardsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<RemoteConfigType> remoteConfigProvider;

  private final Provider<ChatConnectType> chatConnectProvider;

  private final Provider<Scheduler> schedulerProvider;

  public SplashScreenEnvironment_Factory(Provider<CurrentUserType> currentUserProvider,
      Provider<ApiSplashScreenType> apiSplashScreenProvider,
      Provider<AppMessagesType> appMessagesProvider, Provider<RewardsType> rewardsProvider,
      Provider<Analytics> analyticsProvider, Provider<RemoteConfigType> remoteConfigProvider,
      Provider<ChatConnectType> chatConnectProvider, Provider<Scheduler> schedulerProvider) {
    this.currentUserProvider = currentUserProvider;
    this.apiSplashScreenProvider = apiSplashScreenProvider;
    this.appMessagesProvider = appMessagesProvider;
    this.rewardsProvider = rewardsProvider;
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.chatConnectProvider = chatConnectProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public SplashScreenEnvironment get() {
    // Argument order must match the SplashScreenEnvironment constructor exactly, and it is also
    // the order in which the providers are invoked.
    return newInstance(currentUserProvider.get(), apiSplashScreenProvider.get(), appMessagesProvider.get(), rewardsProvider.get(), analyticsProvider.get(), remoteConfigProvider.get(), chatConnectProvider.get(), schedulerProvider.get());
  }

  // Static alternative to the public constructor; it performs no validation, so a null provider
  // only fails later when get() dereferences it.
  public static SplashScreenEnvironment_Factory create(
      Provider<CurrentUserType> currentUserProvider,
      Provider<ApiSplashScreenType> apiSplashScreenProvider,
      Provider<AppMessagesType> appMessagesProvider, Provider<RewardsType> rewardsProvider,
      Provider<Analytics> analyticsProvider, Provider<RemoteConfigType> remoteConfigProvider,
      Provider<ChatConnectType> chatConnectProvider, Provider<Scheduler> schedulerProvider) {
    return new SplashScreenEnvironment_Factory(currentUserProvider, apiSplashScreenProvider, appMessagesProvider, rewardsProvider, analyticsProvider, remoteConfigProvider, chatConnectProvider, schedulerProvider);
  }

  // Lets callers that already hold all eight dependencies build an environment without providers;
  // get() routes through here so both paths share one construction site.
  public static SplashScreenEnvironment newInstance(CurrentUserType currentUser,
      ApiSplashScreenType apiSplashScreen, AppMessagesType appMessages, RewardsType rewards,
      Analytics analytics, RemoteConfigType remoteConfig, ChatConnectType chatConnect,
      Scheduler scheduler) {
    return new SplashScreenEnvironment(currentUser, apiSplashScreen, appMessages, rewards, analytics, remoteConfig, chatConnect, scheduler);
  }
}
