/*
 * Creates an OnBoardingEnvironment from five providers: the onboarding API client, current
 * session, current user, analytics and a scheduler. The constructor only stores the providers, and
 * nothing is resolved until get() is called. Each get() asks every provider for a value and passes
 * the values to newInstance. newInstance calls the OnBoardingEnvironment constructor directly, so
 * this class keeps no state between calls. The static create() and newInstance() let callers
 * either wire the providers once or build an environment straight from ready values.
 */
package app.pickable.android.onboarding;

import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.CurrentSessionType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.onboarding.network.ApiOnBoardingType;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class OnBoardingEnvironment_Factory implements Factory<OnBoardingEnvironment> {
  private final Provider<ApiOnBoardingType> apiOnBoardingProvider;

  private final Provider<CurrentSessionType> currentSessionProvider;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Scheduler> schedulerProvider;

  public OnBoardingEnvironment_Factory(
      Provider<ApiOnBoardingType> apiOnBoardingProvider,
      Provider<CurrentSessionType> currentSessionProvider,
      Provider<CurrentUserType> currentUserProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Scheduler> schedulerProvider) {
    this.apiOnBoardingProvider = apiOnBoardingProvider;
    this.currentSessionProvider = currentSessionProvider;
    this.currentUserProvider = currentUserProvider;
    this.analyticsProvider = analyticsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public OnBoardingEnvironment get() {
    return newInstance(
        apiOnBoardingProvider.get(),
        currentSessionProvider.get(),
        currentUserProvider.get(),
        analyticsProvider.get(),
        schedulerProvider.get());
  }

  public static OnBoardingEnvironment_Factory create(
      Provider<ApiOnBoardingType> apiOnBoardingProvider,
      Provider<CurrentSessionType> currentSessionProvider,
      Provider<CurrentUserType> currentUserProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Scheduler> schedulerProvider) {
    return new OnBoardingEnvironment_Factory(
        apiOnBoardingProvider,
        currentSessionProvider,
        currentUserProvider,
        analyticsProvider,
        schedulerProvider);
  }

  /**
   * The parameter order (api, session, user, analytics, scheduler) must match the
   * OnBoardingEnvironment constructor exactly. Two of these values share no type, so a reordering
   * would fail to compile rather than silently swap values.
   */
  public static OnBoardingEnvironment newInstance(
      ApiOnBoardingType apiOnBoarding,
      CurrentSessionType currentSession,
      CurrentUserType currentUser,
      Analytics analytics,
      Scheduler scheduler) {
    return new OnBoardingEnvironment(apiOnBoarding, currentSession, currentUser, analytics, scheduler);
  }
}
