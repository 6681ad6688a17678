/*
 * Assembles a subscription object graph on top of a core component. The builder collects an
 * optional subscription module and a required core component, the constructor wires every provider
 * once, and environment() hands out the result. Core services (current user, HTTP transition
 * factory, Moshi, analytics, scheduler, remote config) are read from the core component through
 * small adapter providers that reject null. The API client and the environment are each wrapped in
 * DoubleCheck, so each is built once per component on first request and then reused, and the
 * environment is given that same memoized API client.
 */
package app.pickable.android.subscription.di;

import app.pickable.android.core.CoreComponent;
import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.core.network.HttpTransitionFactoryType;
import app.pickable.android.subscription.SubscriptionEnvironment;
import app.pickable.android.subscription.network.ApiSubscriptionType;

import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DaggerSubscriptionComponent implements SubscriptionComponent {
  /**
   * Each provider field is assigned only in initialize, so all of them are non-null once the
   * constructor returns.
   */
  private Provider<CurrentUserType> currentUserProvider;

  private Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<ApiSubscriptionType> provideApiSubscriptionTypeProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<RemoteConfigType> remoteConfigProvider;

  private Provider<SubscriptionEnvironment> provideSubscriptionEnvironmentProvider;

  private DaggerSubscriptionComponent(SubscriptionModule subscriptionModuleParam,
      CoreComponent coreComponentParam) {

    // Wiring happens eagerly here, but nothing is fetched from the core component until some
    // provider's get() runs.
    initialize(subscriptionModuleParam, coreComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final SubscriptionModule subscriptionModuleParam, final CoreComponent coreComponentParam) {

    // The core adapters are created first because the factories below capture them as arguments; a
    // factory created before these fields are assigned would capture null and fail on its first
    // get().
    this.currentUserProvider = new CoreComponentCurrentUserProvider(coreComponentParam);
    this.httpTransitionFactoryProvider =
        new CoreComponentHttpTransitionFactoryProvider(coreComponentParam);
    this.moshiProvider = new CoreComponentMoshiProvider(coreComponentParam);
    // DoubleCheck memoizes: the first get() runs the module's provider method and every later
    // get() returns that same instance, with thread-safe locking around the first call.
    this.provideApiSubscriptionTypeProvider =
        DoubleCheck.provider(
            SubscriptionModule_ProvideApiSubscriptionTypeFactory.create(
                subscriptionModuleParam,
                httpTransitionFactoryProvider,
                currentUserProvider,
                moshiProvider));
    this.analyticsProvider = new CoreComponentAnalyticsProvider(coreComponentParam);
    this.schedulerProvider = new CoreComponentSchedulerProvider(coreComponentParam);
    this.remoteConfigProvider = new CoreComponentRemoteConfigProvider(coreComponentParam);
    // This must come after the API provider is assigned, because it captures
    // provideApiSubscriptionTypeProvider itself; passing the memoized provider rather than a fresh
    // factory keeps a single API client inside the environment.
    this.provideSubscriptionEnvironmentProvider =
        DoubleCheck.provider(
            SubscriptionModule_ProvideSubscriptionEnvironmentFactory.create(
                subscriptionModuleParam,
                currentUserProvider,
                provideApiSubscriptionTypeProvider,
                analyticsProvider,
                schedulerProvider,
                remoteConfigProvider,
                moshiProvider));
  }

  @Override
  public SubscriptionEnvironment environment() {
    // The first call builds the environment and, through it, the API client; each later call on
    // this component returns the cached environment.
    return provideSubscriptionEnvironmentProvider.get();
  }

  public static final class Builder {
    private SubscriptionModule subscriptionModule;

    private CoreComponent coreComponent;

    private Builder() {}

    public Builder subscriptionModule(SubscriptionModule subscriptionModule) {
      // A null argument fails here at once with a NullPointerException, instead of surfacing later
      // in build().
      this.subscriptionModule = Preconditions.checkNotNull(subscriptionModule);
      return this;
    }

    public Builder coreComponent(CoreComponent coreComponent) {
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }

    public SubscriptionComponent build() {
      // The module is optional: if subscriptionModule() was never called, a default instance from
      // the no-argument constructor is used.
      if (subscriptionModule == null) {
        this.subscriptionModule = new SubscriptionModule();
      }
      // The core component has no default, so build() throws IllegalStateException when
      // coreComponent() was never called.
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      return new DaggerSubscriptionComponent(subscriptionModule, coreComponent);
    }
  }

  /**
   * Adapts the core component's currentUser() accessor to a Provider; it keeps no cache, so every
   * get() calls through to the core component again.
   */
  private static class CoreComponentCurrentUserProvider implements Provider<CurrentUserType> {
    private final CoreComponent coreComponent;

    CoreComponentCurrentUserProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public CurrentUserType get() {
      // A null from the core component fails here with a NullPointerException rather than flowing
      // into a module method.
      return Preconditions.checkNotNull(
          coreComponent.currentUser(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pass-through pattern as the current-user adapter; the adapters below differ only in the
   * accessor they call.
   */
  private static class CoreComponentHttpTransitionFactoryProvider
      implements Provider<HttpTransitionFactoryType> {
    private final CoreComponent coreComponent;

    CoreComponentHttpTransitionFactoryProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public HttpTransitionFactoryType get() {
      return Preconditions.checkNotNull(
          coreComponent.httpTransitionFactory(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreComponentMoshiProvider implements Provider<Moshi> {
    private final CoreComponent coreComponent;

    CoreComponentMoshiProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Moshi get() {
      return Preconditions.checkNotNull(
          coreComponent.moshi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreComponentAnalyticsProvider implements Provider<Analytics> {
    private final CoreComponent coreComponent;

    CoreComponentAnalyticsProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Analytics get() {
      return Preconditions.checkNotNull(
          coreComponent.analytics(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreComponentSchedulerProvider implements Provider<Scheduler> {
    private final CoreComponent coreComponent;

    CoreComponentSchedulerProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Scheduler get() {
      return Preconditions.checkNotNull(
          coreComponent.scheduler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreComponentRemoteConfigProvider implements Provider<RemoteConfigType> {
    private final CoreComponent coreComponent;

    CoreComponentRemoteConfigProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public RemoteConfigType get() {
      return Preconditions.checkNotNull(
          coreComponent.remoteConfig(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
