/*
 * Wires the signup feature's objects on top of a CoreComponent. Small adapter providers read core
 * services from it: the HTTP transition factory, current user, Moshi, remote config, shared
 * preferences, analytics and the scheduler. SignupModule factories combine these into the signup
 * API, the signup data preference, the current signup data and finally the SignupEnvironment. The
 * Builder collects the module and the core component, and build creates the component, whose
 * constructor runs initialize once to set up every provider in dependency order. environment is
 * the only public accessor and returns the memoized SignupEnvironment.
 */
package app.pickable.android.signup.di;

import android.content.SharedPreferences;

import app.pickable.android.core.CoreComponent;
import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.preferences.StringPreferenceType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.core.network.HttpTransitionFactoryType;
import app.pickable.android.signup.SignupEnvironment;
import app.pickable.android.signup.datas.CurrentSignupDataType;
import app.pickable.android.signup.network.ApiSignupType;

import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DaggerSignupComponent implements SignupComponent {
  private Provider<HttpTransitionFactoryType> hTTPTransitionFactoryProvider;

  private Provider<CurrentUserType> currentUserProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<RemoteConfigType> remoteConfigProvider;

  private Provider<ApiSignupType> provideApiSignupTypeProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<StringPreferenceType> provideSignupDataPreferenceProvider;

  private Provider<CurrentSignupDataType> provideCurrentSignupDataTypeProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<SignupEnvironment> provideSignupEnvironmentProvider;

  /**
   * The constructor is private, so instances come only from Builder.build, which has already
   * ensured a core component is present.
   */
  private DaggerSignupComponent(SignupModule signupModuleParam, CoreComponent coreComponentParam) {
    initialize(signupModuleParam, coreComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers must be created in dependency order, because each SignupModule factory captures the
   * provider fields assigned before it. For example, building the environment provider before
   * provideApiSignupTypeProvider is assigned would capture null and fail on the first get.
   */
  private void initialize(final SignupModule signupModuleParam, CoreComponent coreComponentParam) {
    // The core adapters do not cache anything, so every get on them calls into the CoreComponent
    // again.
    this.hTTPTransitionFactoryProvider = new CoreComponentHTTPTransitionFactoryProvider(coreComponentParam);
    this.currentUserProvider = new CoreComponentCurrentUserProvider(coreComponentParam);
    this.moshiProvider = new CoreComponentMoshiProvider(coreComponentParam);
    this.remoteConfigProvider = new CoreComponentRemoteConfigProvider(coreComponentParam);
    // DoubleCheck wraps the factory so the signup API is created on the first get. The same
    // instance is then returned for the lifetime of this component.
    this.provideApiSignupTypeProvider = DoubleCheck.provider(SignupModule_ProvideApiSignupTypeFactory.create(signupModuleParam, hTTPTransitionFactoryProvider, currentUserProvider, moshiProvider, remoteConfigProvider));
    this.sharedPreferencesProvider = new CoreComponentSharedPreferencesProvider(coreComponentParam);
    // The signup data preference is derived from the core SharedPreferences and memoized the same
    // way. As a result, every consumer in this component shares one preference object.
    this.provideSignupDataPreferenceProvider = DoubleCheck.provider(SignupModule_ProvideSignupDataPreferenceFactory.create(signupModuleParam, sharedPreferencesProvider));
    this.provideCurrentSignupDataTypeProvider = DoubleCheck.provider(SignupModule_ProvideCurrentSignupDataTypeFactory.create(signupModuleParam, moshiProvider, provideSignupDataPreferenceProvider));
    this.analyticsProvider = new CoreComponentAnalyticsProvider(coreComponentParam);
    this.schedulerProvider = new CoreComponentSchedulerProvider(coreComponentParam);
    // Because this provider is memoized, the environment and everything it pulls in is built
    // lazily on the first environment call. Every later call returns that same object.
    this.provideSignupEnvironmentProvider = DoubleCheck.provider(SignupModule_ProvideSignupEnvironmentFactory.create(signupModuleParam, provideApiSignupTypeProvider, currentUserProvider, provideCurrentSignupDataTypeProvider, remoteConfigProvider, moshiProvider, analyticsProvider, schedulerProvider));
  }

  @Override
  public SignupEnvironment environment() {
    return provideSignupEnvironmentProvider.get();
  }

  public static final class Builder {
    private SignupModule signupModule;

    private CoreComponent coreComponent;

    private Builder() {
    }

    public Builder signupModule(SignupModule signupModule) {
      // A null module is rejected here with NullPointerException, and the builder keeps its
      // previous value.
      this.signupModule = Preconditions.checkNotNull(signupModule);
      return this;
    }

    public Builder coreComponent(CoreComponent coreComponent) {
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }

    /**
     * SignupModule is optional and defaults to a new instance. CoreComponent is mandatory, so
     * build throws IllegalStateException naming the CoreComponent class if it was never set.
     */
    public SignupComponent build() {
      if (signupModule == null) {
        this.signupModule = new SignupModule();
      }
      if (coreComponent == null) {
        throw new IllegalStateException(CoreComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSignupComponent(signupModule, coreComponent);
    }
  }

  /**
   * Adapts one CoreComponent accessor to a Provider. The adapter classes below repeat the same
   * pattern for each other core service.
   */
  private static class CoreComponentHTTPTransitionFactoryProvider implements Provider<HttpTransitionFactoryType> {
    private final CoreComponent coreComponent;

    CoreComponentHTTPTransitionFactoryProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public HttpTransitionFactoryType get() {
      // A null from the core component fails here with NullPointerException at injection time,
      // instead of surfacing later inside signup code.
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

  private static class CoreComponentRemoteConfigProvider implements Provider<RemoteConfigType> {
    private final CoreComponent coreComponent;

    CoreComponentRemoteConfigProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public RemoteConfigType get() {
      return Preconditions.checkNotNull(coreComponent.remoteConfig(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreComponentSharedPreferencesProvider implements Provider<SharedPreferences> {
    private final CoreComponent coreComponent;

    CoreComponentSharedPreferencesProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public SharedPreferences get() {
      return Preconditions.checkNotNull(coreComponent.sharedPreferences(), "Cannot return null from a non-@Nullable component method");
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
