/*
 * Adapts OnBoardingModule's environment method to a Dagger Factory. get() resolves the API client,
 * session, user, analytics and scheduler providers, then forwards them to the module through the
 * static provideOnBoardingEnvironment(), which rejects a null result. The factory holds only the
 * module and the providers, and it keeps no instance between calls. DaggerOnBoardingComponent
 * wraps it in DoubleCheck, so there the environment is built once per component.
 */
package app.pickable.android.onboarding.di;

import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.CurrentSessionType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.onboarding.OnBoardingEnvironment;
import app.pickable.android.onboarding.network.ApiOnBoardingType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class OnBoardingModule_ProvideOnBoardingEnvironmentFactory implements Factory<OnBoardingEnvironment> {
  private final OnBoardingModule module;

  private final Provider<ApiOnBoardingType> apiOnBoardingProvider;

  private final Provider<CurrentSessionType> currentSessionProvider;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Scheduler> schedulerProvider;

  public OnBoardingModule_ProvideOnBoardingEnvironmentFactory(OnBoardingModule module,
      Provider<ApiOnBoardingType> apiOnBoardingProvider,
      Provider<CurrentSessionType> currentSessionProvider,
      Provider<CurrentUserType> currentUserProvider, Provider<Analytics> analyticsProvider,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.apiOnBoardingProvider = apiOnBoardingProvider;
    this.currentSessionProvider = currentSessionProvider;
    this.currentUserProvider = currentUserProvider;
    this.analyticsProvider = analyticsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public OnBoardingEnvironment get() {
    // The providers are resolved in the order of the module method's parameters, starting with the
    // API client. A failure in any one provider, such as a null from the core component, aborts
    // the whole call before the module runs.
    return provideOnBoardingEnvironment(module, apiOnBoardingProvider.get(), currentSessionProvider.get(), currentUserProvider.get(), analyticsProvider.get(), schedulerProvider.get());
  }

  public static OnBoardingModule_ProvideOnBoardingEnvironmentFactory create(
      OnBoardingModule module, Provider<ApiOnBoardingType> apiOnBoardingProvider,
      Provider<CurrentSessionType> currentSessionProvider,
      Provider<CurrentUserType> currentUserProvider, Provider<Analytics> analyticsProvider,
      Provider<Scheduler> schedulerProvider) {
    return new OnBoardingModule_ProvideOnBoardingEnvironmentFactory(module, apiOnBoardingProvider, currentSessionProvider, currentUserProvider, analyticsProvider, schedulerProvider);
  }

  /**
   * Argument order must follow the module method (api, session, user, analytics, scheduler). A
   * null return from the module becomes a NullPointerException here, so consumers can rely on a
   * non-null environment.
   */
  public static OnBoardingEnvironment provideOnBoardingEnvironment(OnBoardingModule instance,
      ApiOnBoardingType apiOnBoarding, CurrentSessionType currentSession,
      CurrentUserType currentUser, Analytics analytics, Scheduler scheduler) {
    return Preconditions.checkNotNull(instance.provideOnBoardingEnvironment(apiOnBoarding, currentSession, currentUser, analytics, scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
