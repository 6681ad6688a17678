/*
 * Supplies SettingsEnvironment objects by gathering seven dependencies and passing them to the
 * SettingsEnvironment constructor: the current user, user settings, the settings API, analytics,
 * an RxJava scheduler, remote config and Moshi. The providers are captured once through the
 * constructor or create(), and get() resolves all of them on every call. newInstance skips the
 * providers for callers that already have the values. The parameter order is identical in all
 * three paths and has to follow the constructor's order.
 */
package app.pickable.android.settings;

import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.CurrentUserSettingsType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.settings.network.ApiSettingsType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SettingsEnvironment_Factory implements Factory<SettingsEnvironment> {
  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<CurrentUserSettingsType> currentUserSettingsProvider;

  private final Provider<ApiSettingsType> apiSettingsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<RemoteConfigType> remoteConfigProvider;

  private final Provider<Moshi> moshiProvider;

  public SettingsEnvironment_Factory(
      Provider<CurrentUserType> currentUserProvider,
      Provider<CurrentUserSettingsType> currentUserSettingsProvider,
      Provider<ApiSettingsType> apiSettingsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<RemoteConfigType> remoteConfigProvider,
      Provider<Moshi> moshiProvider) {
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
    // No result is cached here, so two get() calls produce two SettingsEnvironment instances. The
    // providers are asked in argument order, so a provider that throws stops construction before
    // the later ones are touched.
    return new SettingsEnvironment(
        currentUserProvider.get(),
        currentUserSettingsProvider.get(),
        apiSettingsProvider.get(),
        analyticsProvider.get(),
        schedulerProvider.get(),
        remoteConfigProvider.get(),
        moshiProvider.get());
  }

  /**
   * Static form of the constructor. It checks nothing, so a null provider only shows up as a
   * NullPointerException on the first get().
   */
  public static SettingsEnvironment_Factory create(
      Provider<CurrentUserType> currentUserProvider,
      Provider<CurrentUserSettingsType> currentUserSettingsProvider,
      Provider<ApiSettingsType> apiSettingsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<RemoteConfigType> remoteConfigProvider,
      Provider<Moshi> moshiProvider) {
    return new SettingsEnvironment_Factory(
        currentUserProvider,
        currentUserSettingsProvider,
        apiSettingsProvider,
        analyticsProvider,
        schedulerProvider,
        remoteConfigProvider,
        moshiProvider);
  }

  public static SettingsEnvironment newInstance(
      CurrentUserType currentUser,
      CurrentUserSettingsType currentUserSettings,
      ApiSettingsType apiSettings,
      Analytics analytics,
      Scheduler scheduler,
      RemoteConfigType remoteConfig,
      Moshi moshi) {
    // The same constructor call as get(), but with values the caller has already resolved.
    return new SettingsEnvironment(
        currentUser,
        currentUserSettings,
        apiSettings,
        analytics,
        scheduler,
        remoteConfig,
        moshi);
  }
}
