/*
 * Adapts UserProfileModule.provideUserProfileEnvironment to the Factory interface, feeding it
 * seven dependencies: current user, current session, the profile API, remote config, Moshi,
 * analytics and an RxJava Scheduler. Construction only stores the module and providers; all
 * resolution is deferred to get(). Each get() pulls a value from every provider, calls the module
 * method and rejects a null result, so whether the profile API inside is shared depends on the
 * provider passed in, which the profile component makes a cached one.
 */
package app.pickable.android.profile.di;

import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.CurrentSessionType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.profile.UserProfileEnvironment;
import app.pickable.android.profile.network.ApiUserProfileType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserProfileModule_ProvideUserProfileEnvironmentFactory implements Factory<UserProfileEnvironment> {
  private final UserProfileModule module;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<CurrentSessionType> currentSessionProvider;

  // The profile API arrives as a provider rather than an instance, so it is resolved per get()
  // call; when this provider caches, every environment built here shares one API object.
  private final Provider<ApiUserProfileType> apiUserProfileProvider;

  private final Provider<RemoteConfigType> remoteConfigProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Scheduler> schedulerProvider;

  public UserProfileModule_ProvideUserProfileEnvironmentFactory(UserProfileModule module,
      Provider<CurrentUserType> currentUserProvider,
      Provider<CurrentSessionType> currentSessionProvider,
      Provider<ApiUserProfileType> apiUserProfileProvider,
      Provider<RemoteConfigType> remoteConfigProvider, Provider<Moshi> moshiProvider,
      Provider<Analytics> analyticsProvider, Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.currentUserProvider = currentUserProvider;
    this.currentSessionProvider = currentSessionProvider;
    this.apiUserProfileProvider = apiUserProfileProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.moshiProvider = moshiProvider;
    this.analyticsProvider = analyticsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public UserProfileEnvironment get() {
    // Dependencies are resolved left to right in parameter order before the module is invoked; an
    // exception from any provider aborts the call before the module runs.
    return provideUserProfileEnvironment(module, currentUserProvider.get(), currentSessionProvider.get(), apiUserProfileProvider.get(), remoteConfigProvider.get(), moshiProvider.get(), analyticsProvider.get(), schedulerProvider.get());
  }

  public static UserProfileModule_ProvideUserProfileEnvironmentFactory create(
      UserProfileModule module, Provider<CurrentUserType> currentUserProvider,
      Provider<CurrentSessionType> currentSessionProvider,
      Provider<ApiUserProfileType> apiUserProfileProvider,
      Provider<RemoteConfigType> remoteConfigProvider, Provider<Moshi> moshiProvider,
      Provider<Analytics> analyticsProvider, Provider<Scheduler> schedulerProvider) {
    return new UserProfileModule_ProvideUserProfileEnvironmentFactory(module, currentUserProvider, currentSessionProvider, apiUserProfileProvider, remoteConfigProvider, moshiProvider, analyticsProvider, schedulerProvider);
  }

  // Static entry point that lets callers holding concrete dependencies reuse the same null check;
  // a null from the module becomes a NullPointerException with the message shown.
  public static UserProfileEnvironment provideUserProfileEnvironment(UserProfileModule instance,
      CurrentUserType currentUser, CurrentSessionType currentSession,
      ApiUserProfileType apiUserProfile, RemoteConfigType remoteConfig, Moshi moshi,
      Analytics analytics, Scheduler scheduler) {
    return Preconditions.checkNotNull(instance.provideUserProfileEnvironment(currentUser, currentSession, apiUserProfile, remoteConfig, moshi, analytics, scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
