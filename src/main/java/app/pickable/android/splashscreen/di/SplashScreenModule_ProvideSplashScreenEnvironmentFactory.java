/*
 * Builds a SplashScreenEnvironment through SplashScreenModule.provideSplashScreenEnvironment
 * rather than the environment's constructor, so the module decides how the eight dependencies are
 * combined. The constructor and create only store the module and providers. get() pulls one value
 * from each provider and passes them, with the module, to the static
 * provideSplashScreenEnvironment, which rejects a null result. DaggerSplashScreenComponent wraps
 * this factory in DoubleCheck and feeds it a memoized API provider, so within one component the
 * environment and its API object are each created once.
 */
package app.pickable.android.splashscreen.di;

import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.AppMessagesType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.RewardsType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.core.telecom.connect.ChatConnectType;
import app.pickable.android.splashscreen.SplashScreenEnvironment;
import app.pickable.android.splashscreen.network.ApiSplashScreenType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SplashScreenModule_ProvideSplashScreenEnvironmentFactory implements Factory<SplashScreenEnvironment> {
  // Supplied by the component builder, which substitutes a new SplashScreenModule when none is
  // given.
  private final SplashScreenModule module;

  private final Provider<CurrentUserType> currentUserProvider;

  // In the component this is a DoubleCheck provider, so repeated get() calls here receive the same
  // API object.
  private final Provider<ApiSplashScreenType> apiSplashScreenProvider;

  private final Provider<AppMessagesType> appMessagesProvider;

  private final Provider<RewardsType> rewardsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<RemoteConfigType> remoteConfigProvider;

  private final Provider<ChatConnectType> chatConnectProvider;

  private final Provider<Scheduler> schedulerProvider;

  public SplashScreenModule_ProvideSplashScreenEnvironmentFactory(SplashScreenModule module,
      Provider<CurrentUserType> currentUserProvider,
      Provider<ApiSplashScreenType> apiSplashScreenProvider,
      Provider<AppMessagesType> appMessagesProvider, Provider<RewardsType> rewardsProvider,
      Provider<Analytics> analyticsProvider, Provider<RemoteConfigType> remoteConfigProvider,
      Provider<ChatConnectType> chatConnectProvider, Provider<Scheduler> schedulerProvider) {
    this.module = module;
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
    // All eight providers are queried on every call; any caching comes from the provider that
    // wraps this factory.
    return provideSplashScreenEnvironment(module, currentUserProvider.get(), apiSplashScreenProvider.get(), appMessagesProvider.get(), rewardsProvider.get(), analyticsProvider.get(), remoteConfigProvider.get(), chatConnectProvider.get(), schedulerProvider.get());
  }

  // Static constructor used by the component's initialize; it does no null checks on the providers
  // it receives.
  public static SplashScreenModule_ProvideSplashScreenEnvironmentFactory create(
      SplashScreenModule module, Provider<CurrentUserType> currentUserProvider,
      Provider<ApiSplashScreenType> apiSplashScreenProvider,
      Provider<AppMessagesType> appMessagesProvider, Provider<RewardsType> rewardsProvider,
      Provider<Analytics> analyticsProvider, Provider<RemoteConfigType> remoteConfigProvider,
      Provider<ChatConnectType> chatConnectProvider, Provider<Scheduler> schedulerProvider) {
    return new SplashScreenModule_ProvideSplashScreenEnvironmentFactory(module, currentUserProvider, apiSplashScreenProvider, appMessagesProvider, rewardsProvider, analyticsProvider, remoteConfigProvider, chatConnectProvider, schedulerProvider);
  }

  public static SplashScreenEnvironment provideSplashScreenEnvironment(SplashScreenModule instance,
      CurrentUserType currentUserType, ApiSplashScreenType apiSplashScreenType,
      AppMessagesType appMessagesType, RewardsType rewardsType, Analytics analytics,
      RemoteConfigType remoteConfigType, ChatConnectType chatConnectType, Scheduler scheduler) {
    // Throws NullPointerException with this message if the module returns null, so environment()
    // on the component never yields null.
    return Preconditions.checkNotNull(instance.provideSplashScreenEnvironment(currentUserType, apiSplashScreenType, appMessagesType, rewardsType, analytics, remoteConfigType, chatConnectType, scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
