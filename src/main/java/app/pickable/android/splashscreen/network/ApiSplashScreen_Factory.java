/*
 * Builds ApiSplashScreen objects for Dagger injection: the factory keeps four providers, and each
 * get() pulls one value from each provider and passes them to the constructor in a fixed order.
 * create() is how the factory is made from providers, while newInstance() skips the providers and
 * takes ready-made values.
 */
package app.pickable.android.splashscreen.network;

import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.core.network.HttpTransitionFactoryType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiSplashScreen_Factory implements Factory<ApiSplashScreen> {
  /**
   * The four provider fields are stored once and kept unchanged, so a factory always draws from
   * the same sources.
   */
  private final Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider;

  private final Provider<CurrentUserType> _currentUserProvider;

  private final Provider<Moshi> _moshiProvider;

  private final Provider<RemoteConfigType> _remoteConfigProvider;

  public ApiSplashScreen_Factory(
      Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider,
      Provider<CurrentUserType> _currentUserProvider,
      Provider<Moshi> _moshiProvider,
      Provider<RemoteConfigType> _remoteConfigProvider) {
    this._httpTransitionFactoryProvider = _httpTransitionFactoryProvider;
    this._currentUserProvider = _currentUserProvider;
    this._moshiProvider = _moshiProvider;
    this._remoteConfigProvider = _remoteConfigProvider;
  }

  @Override
  public ApiSplashScreen get() {
    // Each call asks every provider again, so whether two results share a dependency depends on
    // how that provider is scoped. The argument order must match the constructor's parameter
    // order.
    return new ApiSplashScreen(
        _httpTransitionFactoryProvider.get(),
        _currentUserProvider.get(),
        _moshiProvider.get(),
        _remoteConfigProvider.get());
  }

  public static ApiSplashScreen_Factory create(
      Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider,
      Provider<CurrentUserType> _currentUserProvider,
      Provider<Moshi> _moshiProvider,
      Provider<RemoteConfigType> _remoteConfigProvider) {
    return new ApiSplashScreen_Factory(
        _httpTransitionFactoryProvider,
        _currentUserProvider,
        _moshiProvider,
        _remoteConfigProvider);
  }

  /** Proxies {@link ApiSplashScreen#ApiSplashScreen(HttpTransitionFactoryType, CurrentUserType, Moshi, RemoteConfigType)}. */
  public static ApiSplashScreen newInstance(
      HttpTransitionFactoryType httpTransitionFactory,
      CurrentUserType currentUser,
      Moshi moshi,
      RemoteConfigType remoteConfig) {
    return new ApiSplashScreen(httpTransitionFactory, currentUser, moshi, remoteConfig);
  }
}
