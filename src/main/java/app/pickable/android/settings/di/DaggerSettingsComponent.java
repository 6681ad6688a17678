/*
 * Wires the settings feature's dependency graph on top of a CoreComponent. Shared services are
 * read through small adapter providers, each of which calls the matching CoreComponent accessor.
 * The settings API and the SettingsEnvironment come from SettingsModule. Callers go through
 * builder(), must set a CoreComponent, may set a SettingsModule, and then call build(), which runs
 * initialize() once to fill every provider field. After that, environment() hands out a single
 * SettingsEnvironment per component, built on the first request.
 */
package app.pickable.android.settings.di;

import app.pickable.android.core.CoreComponent;
import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.CurrentUserSettingsType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.core.network.HttpTransitionFactoryType;
import app.pickable.android.settings.SettingsEnvironment;
import app.pickable.android.settings.network.ApiSettingsType;

import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DaggerSettingsComponent implements SettingsComponent {
  private Provider<CurrentUserType> currentUserProvider;

  private Provider<CurrentUserSettingsType> currentUserSettingsProvider;

  private Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider;

  private Provider<Moshi> moshiProvider;

  /**
   * Wrapped in DoubleCheck, so the whole component shares one ApiSettingsType. The environment
   * provider receives this wrapped provider, not the raw factory.
   */
  private Provider<ApiSettingsType> provideApiSettingsTypeProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<RemoteConfigType> remoteConfigProvider;

  private Provider<SettingsEnvironment> provideSettingsEnvironmentProvider;

  /**
   * Private, so an instance can only come from the Builder. That guarantees coreComponent has been
   * checked before initialize() runs.
   */
  private DaggerSettingsComponent(SettingsModule settingsModuleParam, CoreComponent coreComponent) {
    initialize(settingsModuleParam, coreComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each create() call receives the current field values. The core adapters
   * must be assigned before the API provider is built, and the API provider before the environment
   * provider; otherwise a null provider would be captured and only fail on the first get().
   */
  private void initialize(final SettingsModule settingsModuleParam, final CoreComponent coreComponent) {
    this.currentUserProvider = new app_pickable_android_core_CoreComponent_currentUser(coreComponent);
    this.currentUserSettingsProvider = new app_pickable_android_core_CoreComponent_currentUserSettings(coreComponent);
    this.httpTransitionFactoryProvider = new app_pickable_android_core_CoreComponent_httpTransitionFactory(coreComponent);
    this.moshiProvider = new app_pickable_android_core_CoreComponent_moshi(coreComponent);
    // DoubleCheck.provider keeps the first result, so SettingsModule.provideApiSettingsType runs
    // at most once per component.
    this.provideApiSettingsTypeProvider = DoubleCheck.provider(SettingsModule_ProvideApiSettingsTypeFactory.create(settingsModuleParam, httpTransitionFactoryProvider, currentUserProvider, moshiProvider));
    this.analyticsProvider = new app_pickable_android_core_CoreComponent_analytics(coreComponent);
    this.schedulerProvider = new app_pickable_android_core_CoreComponent_scheduler(coreComponent);
    this.remoteConfigProvider = new app_pickable_android_core_CoreComponent_remoteConfig(coreComponent);
    // Also cached with DoubleCheck. The first request builds the SettingsEnvironment from the
    // cached API instance plus fresh CoreComponent lookups, and later requests return that same
    // object.
    this.provideSettingsEnvironmentProvider = DoubleCheck.provider(SettingsModule_ProvideSettingsEnvironmentFactory.create(settingsModuleParam, currentUserProvider, currentUserSettingsProvider, provideApiSettingsTypeProvider, analyticsProvider, schedulerProvider, remoteConfigProvider, moshiProvider));
  }

  @Override
  public SettingsEnvironment environment() {
    // The first call also triggers creation of the ApiSettingsType, and DoubleCheck makes this
    // first-time construction thread-safe.
    return provideSettingsEnvironmentProvider.get();
  }

  public static final class Builder {
    private SettingsModule settingsModule;

    private CoreComponent coreComponent;

    private Builder() {
    }

    /**
     * Rejects null right away with a NullPointerException. Skipping this call is allowed, because
     * build() then supplies a default module.
     */
    public Builder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    /**
     * Also rejects null. Unlike the module, the CoreComponent has no default and must be set
     * before build().
     */
    public Builder coreComponent(CoreComponent coreComponent) {
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }

    public SettingsComponent build() {
      // A missing module is replaced with a no-argument SettingsModule, so supplying only the
      // CoreComponent is enough.
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      // Throws IllegalStateException if coreComponent() was never called on this builder.
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      return new DaggerSettingsComponent(settingsModule, coreComponent);
    }
  }

  /**
   * Calls CoreComponent.currentUser() on every get() instead of caching, so it returns whatever
   * the core component gives at that moment. A null from the core becomes a NullPointerException
   * with this message. The other adapter classes below follow the same pattern for their own
   * accessor.
   */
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

  private static class app_pickable_android_core_CoreComponent_currentUserSettings implements Provider<CurrentUserSettingsType> {
    private final CoreComponent coreComponent;

    app_pickable_android_core_CoreComponent_currentUserSettings(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public CurrentUserSettingsType get() {
      return Preconditions.checkNotNull(coreComponent.currentUserSettings(), "Cannot return null from a non-@Nullable component method");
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

  private static class app_pickable_android_core_CoreComponent_remoteConfig implements Provider<RemoteConfigType> {
    private final CoreComponent coreComponent;

    app_pickable_android_core_CoreComponent_remoteConfig(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public RemoteConfigType get() {
      // Remote config is requested from CoreComponent only when the environment is first built,
      // since the environment provider caches its result.
      return Preconditions.checkNotNull(coreComponent.remoteConfig(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
