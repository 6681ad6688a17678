/*
 * Wires the boost feature's object graph from a BoostModule and a CoreComponent. The constructor's
 * initialize step creates adapter providers that read the HTTP transition factory, current user,
 * Moshi, analytics and scheduler from the core component. It then chains these providers into the
 * module's factories for the API object and the environment. Both of those are wrapped in
 * DoubleCheck, so each component instance builds at most one ApiBoostType and one BoostEnvironment
 * and hands out the same ones afterwards. Callers obtain the component through Builder, which
 * requires a core component and falls back to a default module.
 */
package app.pickable.android.boost.di;

import app.pickable.android.boost.BoostEnvironment;
import app.pickable.android.boost.network.ApiBoostType;
import app.pickable.android.core.CoreComponent;
import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.network.HttpTransitionFactoryType;

import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DaggerBoostComponent implements BoostComponent {
  private Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider;

  private Provider<CurrentUserType> currentUserProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<ApiBoostType> provideApiBoostTypeProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<BoostEnvironment> provideBoostEnvironmentProvider;

  /**
   * Every provider is created once here; the fields are assigned nowhere else, so the graph stays
   * fixed for the component's lifetime.
   */
  private DaggerBoostComponent(BoostModule boostModuleParam, CoreComponent coreComponentParam) {

    initialize(boostModuleParam, coreComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final BoostModule boostModuleParam, final CoreComponent coreComponentParam) {
    this.httpTransitionFactoryProvider =
        new CoreHttpTransitionFactoryProvider(coreComponentParam);
    this.currentUserProvider = new CoreCurrentUserProvider(coreComponentParam);
    this.moshiProvider = new CoreMoshiProvider(coreComponentParam);
    // DoubleCheck caches the first ApiBoostType produced, so the environment and any later
    // requests share one API object instead of calling the module each time.
    this.provideApiBoostTypeProvider =
        DoubleCheck.provider(
            BoostModule_ProvideApiBoostTypeFactory.create(
                boostModuleParam,
                httpTransitionFactoryProvider,
                currentUserProvider,
                moshiProvider));
    this.analyticsProvider = new CoreAnalyticsProvider(coreComponentParam);
    this.schedulerProvider = new CoreSchedulerProvider(coreComponentParam);
    // This step reads provideApiBoostTypeProvider, so that field must already be assigned. The
    // environment is likewise cached after it is first created.
    this.provideBoostEnvironmentProvider =
        DoubleCheck.provider(
            BoostModule_ProvideBoostEnvironmentFactory.create(
                boostModuleParam, provideApiBoostTypeProvider, analyticsProvider, schedulerProvider));
  }

  @Override
  public BoostEnvironment environment() {
    // Repeated calls return the same cached environment. Only the first call triggers creation of
    // the API object and the reads from the core component.
    return provideBoostEnvironmentProvider.get();
  }

  public static final class Builder {
    private BoostModule boostModule;

    private CoreComponent coreComponent;

    private Builder() {}

    /**
     * A missing module is replaced with a default-constructed BoostModule. A missing core
     * component aborts with an IllegalStateException naming CoreComponent, because the core-backed
     * providers have no fallback.
     */
    public BoostComponent build() {
      if (boostModule == null) {
        this.boostModule = new BoostModule();
      }
      if (coreComponent == null) {
        throw new IllegalStateException(CoreComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBoostComponent(boostModule, coreComponent);
    }

    public Builder boostModule(BoostModule boostModule) {
      // Null is rejected when the value is set, so build() can treat a null field only as never
      // set.
      this.boostModule = Preconditions.checkNotNull(boostModule);
      return this;
    }

    public Builder coreComponent(CoreComponent coreComponent) {
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }
  }

  /**
   * Each nested provider queries the core component on every get() without caching and turns a
   * null return into a NullPointerException.
   */
  private static class CoreHttpTransitionFactoryProvider
      implements Provider<HttpTransitionFactoryType> {
    private final CoreComponent coreComponent;

    CoreHttpTransitionFactoryProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public HttpTransitionFactoryType get() {
      return Preconditions.checkNotNull(coreComponent.httpTransitionFactory(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreCurrentUserProvider implements Provider<CurrentUserType> {
    private final CoreComponent coreComponent;

    CoreCurrentUserProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public CurrentUserType get() {
      return Preconditions.checkNotNull(coreComponent.currentUser(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreMoshiProvider implements Provider<Moshi> {
    private final CoreComponent coreComponent;

    CoreMoshiProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Moshi get() {
      return Preconditions.checkNotNull(coreComponent.moshi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreAnalyticsProvider implements Provider<Analytics> {
    private final CoreComponent coreComponent;

    CoreAnalyticsProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Analytics get() {
      return Preconditions.checkNotNull(coreComponent.analytics(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreSchedulerProvider implements Provider<Scheduler> {
    private final CoreComponent coreComponent;

    CoreSchedulerProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Scheduler get() {
      return Preconditions.checkNotNull(coreComponent.scheduler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
