/*
 * Supplies UserProfileEnvironment objects for dependency injection by calling its constructor with
 * seven dependencies: current user, current session, the profile API, remote config, Moshi,
 * analytics and an RxJava Scheduler. The constructor and create() only store the providers;
 * nothing is resolved until get() runs. Each get() pulls one value from every provider and builds
 * a new environment, so any sharing of instances has to come from the providers themselves, for
 * example a provider wrapped to cache its value.
 */
package app.pickable.android.profile;

import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.CurrentSessionType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.profile.network.ApiUserProfileType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserProfileEnvironment_Factory implements Factory<UserProfileEnvironment> {
  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<CurrentSessionType> currentSessionProvider;

  private final Provider<ApiUserProfileType> apiUserProfileProvider;

  private final Provider<RemoteConfigType> remoteConfigProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Scheduler> schedulerProvider;

  // Providers are kept as given without null checks, so a null provider only surfaces as a
  // NullPointerException on the first get().
  public UserProfileEnvironment_Factory(Provider<CurrentUserType> currentUserProvider,
      Provider<CurrentSessionType> currentSessionProvider,
      Provider<ApiUserProfileType> apiUserProfileProvider,
      Provider<RemoteConfigType> remoteConfigProvider, Provider<Moshi> moshiProvider,
      Provider<Analytics> analyticsProvider, Provider<Scheduler> schedulerProvider) {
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
    // Arguments resolve left to right in the constructor's parameter order; the compiler keeps
    // them from being swapped only because all seven types differ.
    return newInstance(currentUserProvider.get(), currentSessionProvider.get(), apiUserProfileProvider.get(), remoteConfigProvider.get(), moshiProvider.get(), analyticsProvider.get(), schedulerProvider.get());
  }

  public static UserProfileEnvironment_Factory create(
      Provider<CurrentUserType> currentUserProvider,
      Provider<CurrentSessionType> currentSessionProvider,
      Provider<ApiUserProfileType> apiUserProfileProvider,
      Provider<RemoteConfigType> remoteConfigProvider, Provider<Moshi> moshiProvider,
      Provider<Analytics> analyticsProvider, Provider<Scheduler> schedulerProvider) {
    return new UserProfileEnvironment_Factory(currentUserProvider, currentSessionProvider, apiUserProfileProvider, remoteConfigProvider, moshiProvider, analyticsProvider, schedulerProvider);
  }

  // Builds one environment directly from already resolved dependencies; get() routes through here
  // so both paths construct it the same way.
  public static UserProfileEnvironment newInstance(CurrentUserType currentUser,
      CurrentSessionType currentSession, ApiUserProfileType apiUserProfile,
      RemoteConfigType remoteConfig, Moshi moshi, Analytics analytics, Scheduler scheduler) {
    return new UserProfileEnvironment(currentUser, currentSession, apiUserProfile, remoteConfig, moshi, analytics, scheduler);
  }
}
