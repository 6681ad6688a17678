/*
 * Wires the user profile feature's object graph: a Builder collects a UserProfileModule and a
 * required CoreComponent, the constructor calls initialize(), and environment() hands out the
 * resulting UserProfileEnvironment. Dependencies shared with the rest of the app (current user,
 * session, HTTP transition factory, Moshi, remote config, analytics, scheduler) are read through
 * small adapter providers that delegate to CoreComponent on each call. The profile API and the
 * environment are built by the module's provide methods and wrapped in DoubleCheck, so each is
 * created once per component and reused afterwards.
 */
package app.pickable.android.profile.di;

import app.pickable.android.core.CoreComponent;
import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.CurrentSessionType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.core.network.HttpTransitionFactoryType;
import app.pickable.android.profile.UserProfileEnvironment;
import app.pickable.android.profile.network.ApiUserProfileType;

import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerUserProfileComponent implements UserProfileComponent {
  // Cached provider; its single ApiUserProfileType is also the one injected into the environment.
  private Provider<ApiUserProfileType> provideApiUserProfileTypeProvider;

  private Provider<CurrentUserType> currentUserProvider;

  // Cached provider behind environment(); holds at most one UserProfileEnvironment for this
  // component's lifetime.
  private Provider<UserProfileEnvironment> provideUserProfileEnvironmentProvider;

  private Provider<CurrentSessionType> currentSessionProvider;

  private Provider<RemoteConfigType> remoteConfigProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider;

  private DaggerUserProfileComponent(UserProfileModule userProfileModuleParam,
      CoreComponent coreComponentParam) {

    initialize(userProfileModuleParam, coreComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  // Order matters here: each create() captures the provider fields as they are at that moment, so
  // the core adapters must be assigned before the API factory, and the API provider before the
  // environment factory; reordering would hand a factory a null provider and fail with a
  // NullPointerException on its first get().
  @SuppressWarnings("unchecked")
  private void initialize(final UserProfileModule userProfileModuleParam,
      final CoreComponent coreComponentParam) {
    this.currentUserProvider = new app_pickable_android_core_CoreComponent_currentUser(coreComponentParam);
    this.currentSessionProvider = new app_pickable_android_core_CoreComponent_currentSession(coreComponentParam);
    this.httpTransitionFactoryProvider = new app_pickable_android_core_CoreComponent_httpTransitionFactory(coreComponentParam);
    this.moshiProvider = new app_pickable_android_core_CoreComponent_moshi(coreComponentParam);
    // DoubleCheck memoizes the first result with thread-safe double-checked locking, so every
    // later get() returns the same API instance instead of calling the module again.
    this.provideApiUserProfileTypeProvider = DoubleCheck.provider(UserProfileModule_ProvideApiUserProfileTypeFactory.create(userProfileModuleParam, httpTransitionFactoryProvider, currentUserProvider, moshiProvider));
    this.remoteConfigProvider = new app_pickable_android_core_CoreComponent_remoteConfig(coreComponentParam);
    this.analyticsProvider = new app_pickable_android_core_CoreComponent_analytics(coreComponentParam);
    this.schedulerProvider = new app_pickable_android_core_CoreComponent_scheduler(coreComponentParam);
    // The environment receives the cached API provider, so the API object inside it is the same
    // one this component holds.
    this.provideUserProfileEnvironmentProvider = DoubleCheck.provider(UserProfileModule_ProvideUserProfileEnvironmentFactory.create(userProfileModuleParam, currentUserProvider, currentSessionProvider, provideApiUserProfileTypeProvider, remoteConfigProvider, moshiProvider, analyticsProvider, schedulerProvider));
  }

  @Override
  public UserProfileEnvironment environment() {
    return provideUserProfileEnvironmentProvider.get();
  }

  // Fluent builder; setters reject null immediately, while missing values are only checked in
  // build().
  public static final class Builder {
    private UserProfileModule userProfileModule;

    private CoreComponent coreComponent;

    private Builder() {
    }

    public Builder userProfileModule(UserProfileModule userProfileModule) {
      this.userProfileModule = Preconditions.checkNotNull(userProfileModule);
      return this;
    }

    public Builder coreComponent(CoreComponent coreComponent) {
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }

    /**
     * A missing module is replaced by a default UserProfileModule, whereas a missing CoreComponent
     * makes checkBuilderRequirement throw an IllegalStateException, since nothing else can supply
     * the shared dependencies.
     */
    public UserProfileComponent build() {
      if (userProfileModule == null) {
        this.userProfileModule = new UserProfileModule();
      }
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      return new DaggerUserProfileComponent(userProfileModule, coreComponent);
    }
  }

  // Adapter that asks CoreComponent for the current user on every get() without caching; a null
  // from the core component becomes a NullPointerException carrying the given message. The other
  // adapter classes below follow the same pattern for their own dependency.
  private static class app_pickable_android_core_CoreComponent_currentUser implements Provider<CurrentUserType> {
    private final CoreComponent coreComponent;

    app_pickable_android_core_CoreComponent_currentUser(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public CurrentUserType get() {
      return Preconditions.checkNotNull(coreComponent.currentUser(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class app_pickable_android_core_CoreComponent_currentSession implements Provider<CurrentSessionType> {
    private final CoreComponent coreComponent;

    app_pickable_android_core_CoreComponent_currentSession(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public CurrentSessionType get() {
      return Preconditions.checkNotNull(coreComponent.currentSession(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class app_pickable_android_core_CoreComponent_httpTransitionFactory implements Provider<HttpTransitionFactoryType> {
    private final CoreComponent coreComponent;

    app_pickable_android_core_CoreComponent_httpTransitionFactory(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public HttpTransitionFactoryType get() {
      return Preconditions.checkNotNull(coreComponent.httpTransitionFactory(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class app_pickable_android_core_CoreComponent_moshi implements Provider<Moshi> {
    private final CoreComponent coreComponent;

    app_pickable_android_core_CoreComponent_moshi(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Moshi get() {
      return Preconditions.checkNotNull(coreComponent.moshi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class app_pickable_android_core_CoreComponent_remoteConfig implements Provider<RemoteConfigType> {
    private final CoreComponent coreComponent;

    app_pickable_android_core_CoreComponent_remoteConfig(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public RemoteConfigType get() {
      return Preconditions.checkNotNull(coreComponent.remoteConfig(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class app_pickable_android_core_CoreComponent_analytics implements Provider<Analytics> {
    private final CoreComponent coreComponent;

    app_pickable_android_core_CoreComponent_analytics(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Analytics get() {
      return Preconditions.checkNotNull(coreComponent.analytics(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Scheduler adapter; because it is not wrapped in DoubleCheck, repeated get() calls reflect
  // whatever the core component returns at that time, though the environment is built only once
  // and so reads it once.
  private static class app_pickable_android_core_CoreComponent_scheduler implements Provider<Scheduler> {
    private final CoreComponent coreComponent;

    app_pickable_android_core_CoreComponent_scheduler(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Scheduler get() {
      return Preconditions.checkNotNull(coreComponent.scheduler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
