/*
 * Builds and holds a graph of app-wide services (current user, session, settings, networking,
 * analytics, remote config, chat and an Rx bus) from four module objects supplied through a
 * Builder. The Builder fills in default network, preferences and analytics modules, and only the
 * core module has to be passed in. The constructor wires one Provider per dependency in a fixed
 * order, passing earlier providers into the factories of later ones. Nothing is constructed during
 * wiring; each accessor calls get() on its provider, which builds that object and its dependencies
 * the first time it is asked for. Most providers are wrapped in DoubleCheck, so callers of one
 * component share a single instance of each.
 */
package app.pickable.android.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.analytics.AnalyticsModule;
import app.pickable.android.core.analytics.AnalyticsModule_ProvideAnalyticsFactory;
import app.pickable.android.core.analytics.AnalyticsModule_ProvideTrackingClientAdjustTypeFactory;
import app.pickable.android.core.analytics.AnalyticsModule_ProvideTrackingClientBatchTypeFactory;
import app.pickable.android.core.analytics.AnalyticsModule_ProvideTrackingClientFacebookTypeFactory;
import app.pickable.android.core.analytics.AnalyticsModule_ProvideTrackingClientFirebaseTypeFactory;
import app.pickable.android.core.analytics.TrackingClientAdjustType;
import app.pickable.android.core.analytics.TrackingClientBatchType;
import app.pickable.android.core.analytics.TrackingClientFacebookType;
import app.pickable.android.core.analytics.TrackingClientFirebaseType;
import app.pickable.android.core.libs.AppMessagesType;
import app.pickable.android.core.libs.BatchAttributeType;
import app.pickable.android.core.libs.Build;
import app.pickable.android.core.libs.CurrentSessionType;
import app.pickable.android.core.libs.CurrentUserSettingsType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.RewardsType;
import app.pickable.android.core.libs.RxBusType;
import app.pickable.android.core.libs.preferences.BooleanPreferenceType;
import app.pickable.android.core.libs.preferences.PreferencesModule;
import app.pickable.android.core.libs.preferences.PreferencesModule_ProvideAccessTokenPreferenceFactory;
import app.pickable.android.core.libs.preferences.PreferencesModule_ProvideAppMessagesPreferenceFactory;
import app.pickable.android.core.libs.preferences.PreferencesModule_ProvideIsSubscriberPreferenceFactory;
import app.pickable.android.core.libs.preferences.PreferencesModule_ProvideRewardsPreferenceFactory;
import app.pickable.android.core.libs.preferences.PreferencesModule_ProvideSendBirdAccessTokenPreferenceFactory;
import app.pickable.android.core.libs.preferences.PreferencesModule_ProvideSessionPreferenceFactory;
import app.pickable.android.core.libs.preferences.PreferencesModule_ProvideUserMePreferenceFactory;
import app.pickable.android.core.libs.preferences.PreferencesModule_ProvideUserSettingsPreferenceFactory;
import app.pickable.android.core.libs.preferences.StringPreferenceType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.core.network.ApiService;
import app.pickable.android.core.network.HttpTransitionFactoryType;
import app.pickable.android.core.network.NetworkModule;
import app.pickable.android.core.network.NetworkModule_ProvideApiPickableRequestInterceptor$core_releaseFactory;
import app.pickable.android.core.network.NetworkModule_ProvideApiRetrofitFactory;
import app.pickable.android.core.network.NetworkModule_ProvideApiServiceFactory;
import app.pickable.android.core.network.NetworkModule_ProvideHttpTransitionFactoryTypeFactory;
import app.pickable.android.core.network.NetworkModule_ProvideLoggingInterceptorFactory;
import app.pickable.android.core.network.NetworkModule_ProvideMoshiFactory;
import app.pickable.android.core.network.NetworkModule_ProvideOkHttpClient$core_releaseFactory;
import app.pickable.android.core.network.interceptors.ApiPickableRequestInterceptor;
import app.pickable.android.core.telecom.channels.ChannelsType;
import app.pickable.android.core.telecom.chat.ChatType;
import app.pickable.android.core.telecom.connect.ChatConnectType;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import java.util.Locale;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Implements CoreComponent by returning provider results, so two calls to the same accessor on one
 * component return the same instance for every DoubleCheck-wrapped dependency.
 */
public final class DaggerCoreComponent implements CoreComponent {
  /**
   * Kept so context() and application() can call the module's provide methods directly, without
   * going through a Provider field.
   */
  private final CoreModule coreModule;

  /**
   * Assigned exactly once in initialize and read only afterwards. Moshi is the shared JSON adapter
   * source for the user, settings, session, messages, rewards, remote config, channels and chat
   * providers.
   */
  private Provider<Moshi> provideMoshiProvider;

  private Provider<BatchAttributeType> provideBatchAttributeProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<StringPreferenceType> provideAccessTokenPreferenceProvider;

  private Provider<StringPreferenceType> provideSendBirdAccessTokenPreferenceProvider;

  private Provider<StringPreferenceType> provideUserMePreferenceProvider;

  private Provider<BooleanPreferenceType> provideIsSubscriberPreferenceProvider;

  /**
   * Shared by the request interceptor, the Adjust and Firebase tracking clients, channels and
   * chat, so all of them see the same CurrentUserType instance.
   */
  private Provider<CurrentUserType> provideCurrentUserTypeProvider;

  private Provider<StringPreferenceType> provideUserSettingsPreferenceProvider;

  private Provider<CurrentUserSettingsType> provideCurrentUserSettingsTypeProvider;

  private Provider<StringPreferenceType> provideSessionPreferenceProvider;

  private Provider<CurrentSessionType> provideCurrentSessionTypeProvider;

  private Provider<StringPreferenceType> provideAppMessagesPreferenceProvider;

  private Provider<AppMessagesType> provideAppMessagesTypeProvider;

  private Provider<StringPreferenceType> provideRewardsPreferenceProvider;

  private Provider<RewardsType> provideRewardsTypeProvider;

  /**
   * Not wrapped in DoubleCheck, so every get() calls the core module's context method again
   * instead of returning a cached value.
   */
  private Provider<Context> provideContextProvider;

  private Provider<PackageInfo> providePackageInfoProvider;

  /**
   * Also uncached; it is read only by the PackageInfo factory, whose own result is cached, so in
   * practice it is asked for once.
   */
  private Provider<Application> provideApplicationProvider;

  private Provider<Build> provideBuildProvider;

  private Provider<Locale> provideLocaleProvider;

  /**
   * Built from the current user, Build and Locale providers, and then handed to the OkHttpClient
   * factory.
   */
  private Provider<ApiPickableRequestInterceptor> provideApiPickableRequestInterceptor$core_releaseProvider;

  private Provider<OkHttpClient> provideOkHttpClient$core_releaseProvider;

  private Provider<Retrofit> provideApiRetrofitProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private Provider<HttpLoggingInterceptor> provideLoggingInterceptorProvider;

  private Provider<HttpTransitionFactoryType> provideHttpTransitionFactoryTypeProvider;

  private Provider<TrackingClientAdjustType> provideTrackingClientAdjustTypeProvider;

  private Provider<TrackingClientFacebookType> provideTrackingClientFacebookTypeProvider;

  private Provider<TrackingClientFirebaseType> provideTrackingClientFirebaseTypeProvider;

  private Provider<TrackingClientBatchType> provideTrackingClientBatchTypeProvider;

  private Provider<Analytics> provideAnalyticsProvider;

  private Provider<FirebaseRemoteConfig> provideFirebaseRemoteConfigProvider;

  private Provider<RemoteConfigType> provideRemoteConfigTypeProvider;

  private Provider<Scheduler> provideSchedulerProvider;

  private Provider<ChatConnectType> provideChatConnectTypeProvider;

  private Provider<ChannelsType> provideChannelsTypeProvider;

  private Provider<ChatType> provideChatTypeProvider;

  private Provider<RxBusType> provideRxBusTypeProvider;

  /**
   * Private so that instances come only from Builder.build(), which guarantees that all four
   * module arguments are non-null.
   */
  private DaggerCoreComponent(
      CoreModule coreModuleParam,
      NetworkModule networkModuleParam,
      PreferencesModule preferencesModuleParam,
      AnalyticsModule analyticsModuleParam) {
    this.coreModule = coreModuleParam;
    // All wiring happens here, before any accessor can be called, so accessors never see an
    // unassigned provider field.
    initialize(coreModuleParam, networkModuleParam, preferencesModuleParam, analyticsModuleParam);
  }

  /**
   * Returns a fresh Builder; modules set on one builder do not affect another.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory captures the Provider objects passed to create() at that moment,
   * so a provider must be assigned before any line that uses it. If, for example, the access-token
   * line ran before the SharedPreferences line, it would capture null, and the first get() that
   * reached it would fail.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final CoreModule coreModuleParam,
      final NetworkModule networkModuleParam,
      final PreferencesModule preferencesModuleParam,
      final AnalyticsModule analyticsModuleParam) {
    // DoubleCheck.provider makes the factory lazy and memoized: the first get() builds the value
    // under a lock, and later calls return the same object.
    this.provideMoshiProvider = DoubleCheck.provider(NetworkModule_ProvideMoshiFactory.create(networkModuleParam));
    this.provideBatchAttributeProvider = DoubleCheck.provider(CoreModule_ProvideBatchAttributeFactory.create(coreModuleParam));
    // Assigned before the next twelve lines, because each preference provider in them reads from
    // this single SharedPreferences instance.
    this.provideSharedPreferencesProvider = DoubleCheck.provider(CoreModule_ProvideSharedPreferencesFactory.create(coreModuleParam));
    this.provideAccessTokenPreferenceProvider = DoubleCheck.provider(PreferencesModule_ProvideAccessTokenPreferenceFactory.create(preferencesModuleParam, provideSharedPreferencesProvider));
    this.provideSendBirdAccessTokenPreferenceProvider = DoubleCheck.provider(PreferencesModule_ProvideSendBirdAccessTokenPreferenceFactory.create(preferencesModuleParam, provideSharedPreferencesProvider));
    this.provideUserMePreferenceProvider = DoubleCheck.provider(PreferencesModule_ProvideUserMePreferenceFactory.create(preferencesModuleParam, provideSharedPreferencesProvider));
    this.provideIsSubscriberPreferenceProvider = DoubleCheck.provider(PreferencesModule_ProvideIsSubscriberPreferenceFactory.create(preferencesModuleParam, provideSharedPreferencesProvider));
    // Combines six earlier providers; every one of them must already be assigned on the lines
    // above.
    this.provideCurrentUserTypeProvider = DoubleCheck.provider(CoreModule_ProvideCurrentUserTypeFactory.create(coreModuleParam, provideMoshiProvider, provideBatchAttributeProvider, provideAccessTokenPreferenceProvider, provideSendBirdAccessTokenPreferenceProvider, provideUserMePreferenceProvider, provideIsSubscriberPreferenceProvider));
    this.provideUserSettingsPreferenceProvider = DoubleCheck.provider(PreferencesModule_ProvideUserSettingsPreferenceFactory.create(preferencesModuleParam, provideSharedPreferencesProvider));
    this.provideCurrentUserSettingsTypeProvider = DoubleCheck.provider(CoreModule_ProvideCurrentUserSettingsTypeFactory.create(coreModuleParam, provideMoshiProvider, provideUserSettingsPreferenceProvider));
    this.provideSessionPreferenceProvider = DoubleCheck.provider(PreferencesModule_ProvideSessionPreferenceFactory.create(preferencesModuleParam, provideSharedPreferencesProvider));
    this.provideCurrentSessionTypeProvider = DoubleCheck.provider(CoreModule_ProvideCurrentSessionTypeFactory.create(coreModuleParam, provideMoshiProvider, provideSessionPreferenceProvider));
    this.provideAppMessagesPreferenceProvider = DoubleCheck.provider(PreferencesModule_ProvideAppMessagesPreferenceFactory.create(preferencesModuleParam, provideSharedPreferencesProvider));
    this.provideAppMessagesTypeProvider = DoubleCheck.provider(CoreModule_ProvideAppMessagesTypeFactory.create(coreModuleParam, provideMoshiProvider, provideAppMessagesPreferenceProvider));
    this.provideRewardsPreferenceProvider = DoubleCheck.provider(PreferencesModule_ProvideRewardsPreferenceFactory.create(preferencesModuleParam, provideSharedPreferencesProvider));
    this.provideRewardsTypeProvider = DoubleCheck.provider(CoreModule_ProvideRewardsTypeFactory.create(coreModuleParam, provideMoshiProvider, provideRewardsPreferenceProvider));
    // Left unwrapped, so each request for a Context goes back to the core module.
    this.provideContextProvider = CoreModule_ProvideContextFactory.create(coreModuleParam);
    this.provideApplicationProvider = CoreModule_ProvideApplicationFactory.create(coreModuleParam);
    // Depends on the Application provider assigned on the line before; Build is derived from this
    // PackageInfo in turn.
    this.providePackageInfoProvider = DoubleCheck.provider(CoreModule_ProvidePackageInfoFactory.create(coreModuleParam, provideApplicationProvider));
    this.provideBuildProvider = DoubleCheck.provider(CoreModule_ProvideBuildFactory.create(coreModuleParam, providePackageInfoProvider));
    this.provideLocaleProvider = DoubleCheck.provider(CoreModule_ProvideLocaleFactory.create(coreModuleParam));
    // Uses the current user, Build and Locale, so the first request that builds the OkHttpClient
    // also builds the current user and reads its preferences.
    this.provideApiPickableRequestInterceptor$core_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideApiPickableRequestInterceptor$core_releaseFactory.create(networkModuleParam, provideCurrentUserTypeProvider, provideBuildProvider, provideLocaleProvider));
    // Assigned before the OkHttpClient line because that factory captures it.
    this.provideLoggingInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideLoggingInterceptorFactory.create(networkModuleParam));
    // The cached client is shared by the Retrofit instance below and by the okHttpClient()
    // accessor, so both use the same interceptors.
    this.provideOkHttpClient$core_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClient$core_releaseFactory.create(networkModuleParam, provideContextProvider, provideApiPickableRequestInterceptor$core_releaseProvider, provideLoggingInterceptorProvider, provideBuildProvider));
    this.provideApiRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideApiRetrofitFactory.create(networkModuleParam, provideOkHttpClient$core_releaseProvider));
    this.provideApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvideApiServiceFactory.create(networkModuleParam, provideApiRetrofitProvider));
    // End of the chain for httpTransitionFactory(): its first get() builds ApiService, which
    // builds Retrofit, then OkHttpClient, then the interceptors, current user, Build and Locale,
    // each exactly once.
    this.provideHttpTransitionFactoryTypeProvider = DoubleCheck.provider(NetworkModule_ProvideHttpTransitionFactoryTypeFactory.create(networkModuleParam, provideApiServiceProvider));
    this.provideTrackingClientAdjustTypeProvider = DoubleCheck.provider(AnalyticsModule_ProvideTrackingClientAdjustTypeFactory.create(analyticsModuleParam, provideContextProvider, provideCurrentUserTypeProvider, provideLocaleProvider));
    this.provideTrackingClientFacebookTypeProvider = DoubleCheck.provider(AnalyticsModule_ProvideTrackingClientFacebookTypeFactory.create(analyticsModuleParam, provideContextProvider));
    this.provideTrackingClientFirebaseTypeProvider = DoubleCheck.provider(AnalyticsModule_ProvideTrackingClientFirebaseTypeFactory.create(analyticsModuleParam, provideContextProvider, provideCurrentUserTypeProvider));
    this.provideTrackingClientBatchTypeProvider = DoubleCheck.provider(AnalyticsModule_ProvideTrackingClientBatchTypeFactory.create(analyticsModuleParam));
    // Needs all four tracking client providers; building Analytics builds the Adjust, Facebook,
    // Firebase and Batch clients together on first use.
    this.provideAnalyticsProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsFactory.create(analyticsModuleParam, provideTrackingClientAdjustTypeProvider, provideTrackingClientFacebookTypeProvider, provideTrackingClientFirebaseTypeProvider, provideTrackingClientBatchTypeProvider));
    this.provideFirebaseRemoteConfigProvider = DoubleCheck.provider(CoreModule_ProvideFirebaseRemoteConfigFactory.create(coreModuleParam));
    // Captures the FirebaseRemoteConfig provider from the line before and the Moshi provider from
    // the first line.
    this.provideRemoteConfigTypeProvider = DoubleCheck.provider(CoreModule_ProvideRemoteConfigTypeFactory.create(coreModuleParam, provideFirebaseRemoteConfigProvider, provideMoshiProvider));
    this.provideSchedulerProvider = DoubleCheck.provider(CoreModule_ProvideSchedulerFactory.create(coreModuleParam));
    this.provideChatConnectTypeProvider = DoubleCheck.provider(CoreModule_ProvideChatConnectTypeFactory.create(coreModuleParam));
    // Channels and chat both depend on remote config and the current user, so those two lines must
    // come after both are wired.
    this.provideChannelsTypeProvider = DoubleCheck.provider(CoreModule_ProvideChannelsTypeFactory.create(coreModuleParam, provideCurrentUserTypeProvider, provideRemoteConfigTypeProvider, provideMoshiProvider));
    this.provideChatTypeProvider = DoubleCheck.provider(CoreModule_ProvideChatTypeFactory.create(coreModuleParam, provideContextProvider, provideCurrentUserTypeProvider, provideRemoteConfigTypeProvider, provideMoshiProvider));
    this.provideRxBusTypeProvider = DoubleCheck.provider(CoreModule_ProvideRxBusTypeFactory.create(coreModuleParam));
  }

  /**
   * The first call builds the user along with Moshi, the batch attribute and four preference
   * providers; later calls return the cached instance.
   */
  @Override
  public CurrentUserType currentUser() {
    return provideCurrentUserTypeProvider.get();
  }

  @Override
  public CurrentUserSettingsType currentUserSettings() {
    return provideCurrentUserSettingsTypeProvider.get();
  }

  @Override
  public CurrentSessionType currentSession() {
    return provideCurrentSessionTypeProvider.get();
  }

  @Override
  public AppMessagesType appMessages() {
    return provideAppMessagesTypeProvider.get();
  }

  @Override
  public RewardsType rewards() {
    return provideRewardsTypeProvider.get();
  }

  /**
   * Calling this before anything else triggers the whole network chain described in initialize.
   */
  @Override
  public HttpTransitionFactoryType httpTransitionFactory() {
    return provideHttpTransitionFactoryTypeProvider.get();
  }

  @Override
  public Analytics analytics() {
    return provideAnalyticsProvider.get();
  }

  @Override
  public Moshi moshi() {
    return provideMoshiProvider.get();
  }

  /**
   * Returns the same SharedPreferences object that every preference provider wraps, so writes made
   * through it are visible to them.
   */
  @Override
  public SharedPreferences sharedPreferences() {
    return provideSharedPreferencesProvider.get();
  }

  @Override
  public RemoteConfigType remoteConfig() {
    return provideRemoteConfigTypeProvider.get();
  }

  @Override
  public Scheduler scheduler() {
    return provideSchedulerProvider.get();
  }

  /**
   * Returns the cached Build derived from PackageInfo, the same one the request interceptor and
   * OkHttpClient received.
   */
  @Override
  public Build build() {
    return provideBuildProvider.get();
  }

  /**
   * Returns the same client Retrofit was built with, not a copy configured separately.
   */
  @Override
  public OkHttpClient okHttpClient() {
    return provideOkHttpClient$core_releaseProvider.get();
  }

  /**
   * Calls the module directly instead of provideContextProvider; since that provider is uncached
   * as well, both routes give the same result.
   */
  @Override
  public Context context() {
    return CoreModule_ProvideContextFactory.provideContext(this.coreModule);
  }

  /**
   * Like context(), this goes to the core module on each call rather than using a stored value.
   */
  @Override
  public Application application() {
    return CoreModule_ProvideApplicationFactory.provideApplication(this.coreModule);
  }

  @Override
  public ChatConnectType chatConnect() {
    return provideChatConnectTypeProvider.get();
  }

  @Override
  public ChannelsType channels() {
    return provideChannelsTypeProvider.get();
  }

  @Override
  public ChatType chat() {
    return provideChatTypeProvider.get();
  }

  /**
   * Built with only the core module, so its first call creates no other dependency.
   */
  @Override
  public RxBusType rxBus() {
    return provideRxBusTypeProvider.get();
  }

  /**
   * Collects the module instances before construction; a module that is left unset gets a default
   * instance in build(), except for the core module.
   */
  public static final class Builder {
    private CoreModule coreModule;

    private NetworkModule networkModule;

    private PreferencesModule preferencesModule;

    private AnalyticsModule analyticsModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on a null argument, so a null module
     * is rejected here and never reaches build().
     */
    public Builder coreModule(CoreModule coreModule) {
      this.coreModule = Preconditions.checkNotNull(coreModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder preferencesModule(PreferencesModule preferencesModule) {
      this.preferencesModule = Preconditions.checkNotNull(preferencesModule);
      return this;
    }

    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    /**
     * Each call creates a new, independent component: two components built from one builder share
     * module objects but cache their own instances.
     */
    public CoreComponent build() {
      // Throws IllegalStateException if coreModule was never set, because no default CoreModule is
      // created.
      Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
      // The three defaults below use each module's no-argument constructor, and a module set
      // earlier is kept as it is.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (preferencesModule == null) {
        this.preferencesModule = new PreferencesModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      // Argument order matches the private constructor: core, network, preferences, analytics.
      return new DaggerCoreComponent(coreModule, networkModule, preferencesModule, analyticsModule);
    }
  }
}
