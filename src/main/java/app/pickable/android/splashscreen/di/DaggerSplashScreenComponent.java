/*
 * Wires the splash screen dependency graph on top of a CoreComponent and exposes the finished
 * SplashScreenEnvironment through environment(). Builder collects a required CoreComponent and an
 * optional SplashScreenModule, then the private constructor runs initialize. initialize wraps each
 * CoreComponent accessor in a small Provider adapter and chains the adapters into two module
 * factories. The API object and the environment are wrapped in DoubleCheck, so each is built on
 * first use and then shared for the life of this component, while the core adapters call back into
 * CoreComponent on every get(). Nothing is resolved before the first environment() call.
 */
package app.pickable.android.splashscreen.di;

import app.pickable.android.core.CoreComponent;
import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.AppMessagesType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.RewardsType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.core.network.HttpTransitionFactoryType;
import app.pickable.android.core.telecom.connect.ChatConnectType;
import app.pickable.android.splashscreen.SplashScreenEnvironment;
import app.pickable.android.splashscreen.network.ApiSplashScreenType;

import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerSplashScreenComponent implements SplashScreenComponent {
  // These fields are assigned once in initialize rather than in the constructor, which is why they
  // are not final; only the factories created there read them.
  private Provider<CurrentUserType> currentUserProvider;

  private Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<RemoteConfigType> remoteConfigProvider;

  private Provider<ApiSplashScreenType> provideApiSplashScreenTypeProvider;

  private Provider<AppMessagesType> appMessagesProvider;

  private Provider<RewardsType> rewardsProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<ChatConnectType> chatConnectProvider;

  private Provider<Scheduler> schedulerProvider;

  // Memoizing provider for the environment; the value returned by its first successful get() is
  // returned again on every later environment() call.
  private Provider<SplashScreenEnvironment> provideSplashScreenEnvironmentProvider;

  private DaggerSplashScreenComponent(SplashScreenModule splashScreenModuleParam,
      CoreComponent coreComponentParam) {
    // All provider fields are set here, so the component is fully wired before Builder.build()
    // returns it.
    initialize(splashScreenModuleParam, coreComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final SplashScreenModule splashScreenModuleParam,
      final CoreComponent coreComponentParam) {
    this.currentUserProvider = new app_pickable_android_core_CoreComponent_currentUser(coreComponentParam);
    this.httpTransitionFactoryProvider = new app_pickable_android_core_CoreComponent_httpTransitionFactory(coreComponentParam);
    this.moshiProvider = new app_pickable_android_core_CoreComponent_moshi(coreComponentParam);
    this.remoteConfigProvider = new app_pickable_android_core_CoreComponent_remoteConfig(coreComponentParam);
    // Must run after the four core adapters above are assigned, because create captures the
    // current field values; moving it earlier would hand the factory null providers. DoubleCheck
    // makes the API object a per-component singleton, built on first request.
    this.provideApiSplashScreenTypeProvider = DoubleCheck.provider(SplashScreenModule_ProvideApiSplashScreenTypeFactory.create(splashScreenModuleParam, httpTransitionFactoryProvider, currentUserProvider, moshiProvider, remoteConfigProvider));
    this.appMessagesProvider = new app_pickable_android_core_CoreComponent_appMessages(coreComponentParam);
    this.rewardsProvider = new app_pickable_android_core_CoreComponent_rewards(coreComponentParam);
    this.analyticsProvider = new app_pickable_android_core_CoreComponent_analytics(coreComponentParam);
    this.chatConnectProvider = new app_pickable_android_core_CoreComponent_chatConnect(coreComponentParam);
    this.schedulerProvider = new app_pickable_android_core_CoreComponent_scheduler(coreComponentParam);
    // Assigned last because create captures provideApiSplashScreenTypeProvider and the other
    // adapters as they are now. Both this provider and the API provider are memoized, so the first
    // environment() call runs the module method and later calls reuse its result along with the
    // single API object.
    this.provideSplashScreenEnvironmentProvider = DoubleCheck.provider(SplashScreenModule_ProvideSplashScreenEnvironmentFactory.create(splashScreenModuleParam, currentUserProvider, provideApiSplashScreenTypeProvider, appMessagesProvider, rewardsProvider, analyticsProvider, remoteConfigProvider, chatConnectProvider, schedulerProvider));
  }

  @Override
  public SplashScreenEnvironment environment() {
    // The first call triggers the whole chain: the core adapters are read, the API object is
    // built, then the environment. Later calls return the cached environment without touching
    // CoreComponent.
    return provideSplashScreenEnvironmentProvider.get();
  }

  // Collects construction inputs; its private constructor means instances come only from
  // DaggerSplashScreenComponent.builder().
  public static final class Builder {
    private SplashScreenModule splashScreenModule;

    private CoreComponent coreComponent;

    private Builder() {
    }

    public Builder splashScreenModule(SplashScreenModule splashScreenModule) {
      // Null is rejected at once with a NullPointerException rather than being treated as a
      // request for the default module.
      this.splashScreenModule = Preconditions.checkNotNull(splashScreenModule);
      return this;
    }

    public Builder coreComponent(CoreComponent coreComponent) {
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }

    public SplashScreenComponent build() {
      // When no module was supplied, a fresh SplashScreenModule is created with its no-argument
      // constructor, so the module setter is optional.
      if (splashScreenModule == null) {
        this.splashScreenModule = new SplashScreenModule();
      }
      // CoreComponent has no default: if coreComponent(...) was never called, this throws
      // IllegalStateException naming CoreComponent before any component is constructed.
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      return new DaggerSplashScreenComponent(splashScreenModule, coreComponent);
    }
  }

  // Adapts CoreComponent.currentUser() to Provider; each get() calls the accessor again and turns
  // a null return into a NullPointerException. The other adapters below follow the same pattern
  // for their own accessor.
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

  // Consumed only by the API factory, and that factory sits behind DoubleCheck, so once the API
  // object is built this accessor is not read again.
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

  // Used by both the API factory and the environment factory, so CoreComponent.remoteConfig() is
  // called once for each when the graph is first built.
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

  private static class app_pickable_android_core_CoreComponent_appMessages implements Provider<AppMessagesType> {
    private final CoreComponent coreComponent;

    app_pickable_android_core_CoreComponent_appMessages(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public AppMessagesType get() {
      return Preconditions.checkNotNull(coreComponent.appMessages(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class app_pickable_android_core_CoreComponent_rewards implements Provider<RewardsType> {
    private final CoreComponent coreComponent;

    app_pickable_android_core_CoreComponent_rewards(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public RewardsType get() {
      return Preconditions.checkNotNull(coreComponent.rewards(), "Cannot return null from a non-@Nullable component method");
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

  private static class app_pickable_android_core_CoreComponent_chatConnect implements Provider<ChatConnectType> {
    private final CoreComponent coreComponent;

    app_pickable_android_core_CoreComponent_chatConnect(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public ChatConnectType get() {
      return Preconditions.checkNotNull(coreComponent.chatConnect(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Supplies the RxJava Scheduler that the environment receives as its last argument.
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
