/*
 * Wires the onboarding dependency graph on top of a CoreComponent. The Builder requires a
 * CoreComponent and falls back to a default OnBoardingModule. initialize() then builds providers
 * that forward to the core component, plus two memoized providers built through the module: one
 * for the onboarding API client and one for the OnBoardingEnvironment. environment() is the only
 * output. It returns the same environment object on every call made on one component instance,
 * because its provider is wrapped in DoubleCheck.
 */
package app.pickable.android.onboarding.di;

import app.pickable.android.core.CoreComponent;
import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.CurrentSessionType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.network.HttpTransitionFactoryType;
import app.pickable.android.onboarding.OnBoardingEnvironment;
import app.pickable.android.onboarding.network.ApiOnBoardingType;

import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DaggerOnBoardingComponent implements OnBoardingComponent {
  /**
   * Every provider field is assigned once, in initialize(). They are not final because they are
   * set outside the constructor body.
   */
  private Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider;

  private Provider<CurrentUserType> currentUserProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<ApiOnBoardingType> provideApiOnBoardingTypeProvider;

  private Provider<CurrentSessionType> currentSessionProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<OnBoardingEnvironment> provideOnBoardingEnvironmentProvider;

  private DaggerOnBoardingComponent(OnBoardingModule onBoardingModuleParam,
      CoreComponent coreComponentParam) {
    initialize(onBoardingModuleParam, coreComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters here. provideApiOnBoardingTypeProvider must exist before the
   * environment provider is created, because that provider captures the API provider by reference.
   * If the order were reversed, the environment factory would receive null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final OnBoardingModule onBoardingModuleParam,
      final CoreComponent coreComponentParam) {
    // The core adapters cache nothing. Each get() calls the matching CoreComponent method again,
    // so whatever instance policy the core component has carries through unchanged.
    this.httpTransitionFactoryProvider = new CoreComponentHttpTransitionFactoryProvider(coreComponentParam);
    this.currentUserProvider = new CoreComponentCurrentUserProvider(coreComponentParam);
    this.moshiProvider = new CoreComponentMoshiProvider(coreComponentParam);
    // DoubleCheck memoizes the result. The first get() runs the module's provideApiOnBoardingType
    // with the HTTP transition factory, current user and Moshi. Later calls return that same
    // client for the lifetime of this component.
    this.provideApiOnBoardingTypeProvider = DoubleCheck.provider(OnBoardingModule_ProvideApiOnBoardingTypeFactory.create(onBoardingModuleParam, httpTransitionFactoryProvider, currentUserProvider, moshiProvider));
    this.currentSessionProvider = new CoreComponentCurrentSessionProvider(coreComponentParam);
    this.analyticsProvider = new CoreComponentAnalyticsProvider(coreComponentParam);
    this.schedulerProvider = new CoreComponentSchedulerProvider(coreComponentParam);
    // The environment is memoized too. It pulls the memoized API provider above, so the
    // environment and any other consumer in this component share one ApiOnBoardingType.
    this.provideOnBoardingEnvironmentProvider = DoubleCheck.provider(OnBoardingModule_ProvideOnBoardingEnvironmentFactory.create(onBoardingModuleParam, provideApiOnBoardingTypeProvider, currentSessionProvider, currentUserProvider, analyticsProvider, schedulerProvider));
  }

  @Override
  public OnBoardingEnvironment environment() {
    // The first call triggers the whole chain: the core lookups, then the API client, then the
    // environment. Later calls return the cached environment.
    return provideOnBoardingEnvironmentProvider.get();
  }

  public static final class Builder {
    private OnBoardingModule onBoardingModule;

    private CoreComponent coreComponent;

    private Builder() {
    }

    /**
     * A null module is rejected at once with a NullPointerException. The only way to get the
     * default module is to not call this setter at all.
     */
    public Builder onBoardingModule(OnBoardingModule onBoardingModule) {
      this.onBoardingModule = Preconditions.checkNotNull(onBoardingModule);
      return this;
    }

    /**
     * Null is rejected immediately, so build() can only fail here if this setter was never called.
     */
    public Builder coreComponent(CoreComponent coreComponent) {
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }

    /**
     * The module is optional and defaults to a new OnBoardingModule. The CoreComponent is
     * mandatory, and checkBuilderRequirement throws IllegalStateException if it was never set.
     */
    public OnBoardingComponent build() {
      if (onBoardingModule == null) {
        this.onBoardingModule = new OnBoardingModule();
      }
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      return new DaggerOnBoardingComponent(onBoardingModule, coreComponent);
    }
  }

  /**
   * Adapts one CoreComponent accessor to a Provider. The five other nested adapter classes repeat
   * this pattern, each for a different core accessor.
   */
  private static class CoreComponentHttpTransitionFactoryProvider implements Provider<HttpTransitionFactoryType> {
    private final CoreComponent coreComponent;

    CoreComponentHttpTransitionFactoryProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public HttpTransitionFactoryType get() {
      // If the core component returns null, this throws a NullPointerException with the given
      // message instead of passing null into the module methods.
      return Preconditions.checkNotNull(coreComponent.httpTransitionFactory(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreComponentCurrentUserProvider implements Provider<CurrentUserType> {
    private final CoreComponent coreComponent;

    CoreComponentCurrentUserProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public CurrentUserType get() {
      return Preconditions.checkNotNull(coreComponent.currentUser(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreComponentMoshiProvider implements Provider<Moshi> {
    private final CoreComponent coreComponent;

    CoreComponentMoshiProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Moshi get() {
      return Preconditions.checkNotNull(coreComponent.moshi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreComponentCurrentSessionProvider implements Provider<CurrentSessionType> {
    private final CoreComponent coreComponent;

    CoreComponentCurrentSessionProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public CurrentSessionType get() {
      return Preconditions.checkNotNull(coreComponent.currentSession(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreComponentAnalyticsProvider implements Provider<Analytics> {
    private final CoreComponent coreComponent;

    CoreComponentAnalyticsProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Analytics get() {
      return Preconditions.checkNotNull(coreComponent.analytics(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreComponentSchedulerProvider implements Provider<Scheduler> {
    private final CoreComponent coreComponent;

    CoreComponentSchedulerProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Scheduler get() {
      return Preconditions.checkNotNull(coreComponent.scheduler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
