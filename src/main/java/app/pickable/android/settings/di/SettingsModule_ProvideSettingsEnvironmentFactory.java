/*
 * Adapts SettingsModule.provideSettingsEnvironment to the Provider interface, so the settings
 * component can build a SettingsEnvironment through the module. It keeps the module and seven
 * providers. get() resolves the providers in parameter order and passes them, together with the
 * module, to the static provideSettingsEnvironment helper. That helper calls the module method and
 * rejects a null result, while create() and the constructor only store references.
 */
package app.pickable.android.settings.di;

import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.CurrentUserSettingsType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.settings.SettingsEnvironment;
import app.pickable.android.settings.network.ApiSettingsType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SettingsModule_ProvideSettingsEnvironmentFactory implements Factory<SettingsEnvironment> {
  private final SettingsModule module;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<CurrentUserSettingsType> currentUserSettingsProvider;

  /**
   * In the settings component this is the DoubleCheck-wrapped ApiSettingsType provider, so every
   * environment built here shares one API instance.
   */
  private final Provider<ApiSettingsType> apiSettingsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<RemoteConfigType> remoteConfigProvider;

  private final Provider<Moshi> moshiProvider;

  public SettingsModule_ProvideSettingsEnvironmentFactory(
      SettingsModule module,
      Provider<CurrentUserType> currentUserProvider,
      Provider<CurrentUserSettingsType> currentUserSettingsProvider,
      Provider<ApiSettingsType> apiSettingsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<RemoteConfigType> remoteConfigProvider,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.currentUserProvider = currentUserProvider;
    this.currentUserSettingsProvider = currentUserSettingsProvider;
    this.apiSettingsProvider = apiSettingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.schedulerProvider = schedulerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public SettingsEnvironment get() {
    // Each call resolves all seven providers and asks the module for a new environment. Caching is
    // left to the caller, which in the settings component is a DoubleCheck wrapper, so this runs
    // once per component there.
    return provideSettingsEnvironment(
        module,
        currentUserProvider.get(),
        currentUserSettingsProvider.get(),
        apiSettingsProvider.get(),
        analyticsProvider.get(),
        schedulerProvider.get(),
        remoteConfigProvider.get(),
        moshiProvider.get());
  }

  /**
   * Checks none of its arguments, so a null provider fails only when get() reaches it.
   */
  public static SettingsModule_ProvideSettingsEnvironmentFactory create(
      SettingsModule module,
      Provider<CurrentUserType> currentUserProvider,
      Provider<CurrentUserSettingsType> currentUserSettingsProvider,
      Provider<ApiSettingsType> apiSettingsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<RemoteConfigType> remoteConfigProvider,
      Provider<Moshi> moshiProvider) {
    return new SettingsModule_ProvideSettingsEnvironmentFactory(
        module,
        currentUserProvider,
        currentUserSettingsProvider,
        apiSettingsProvider,
        analyticsProvider,
        schedulerProvider,
        remoteConfigProvider,
        moshiProvider);
  }

  public static SettingsEnvironment provideSettingsEnvironment(
      SettingsModule instance,
      CurrentUserType currentUser,
      CurrentUserSettingsType currentUserSettings,
      ApiSettingsType apiSettings,
      Analytics analytics,
      Scheduler scheduler,
      RemoteConfigType remoteConfig,
      Moshi moshi) {
    // If the module method returns null, a NullPointerException with this message is thrown
    // instead of handing null to environment().
    return Preconditions.checkNotNull(
        instance.provideSettingsEnvironment(
            currentUser,
            currentUserSettings,
            apiSettings,
            analytics,
            scheduler,
            remoteConfig,
            moshi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
