/*
 * Supplies ApiSignup objects by calling its constructor with an HTTP transition factory, current
 * user, Moshi instance and remote config, each taken from a Provider. get() resolves the four
 * providers on every call and passes them to newInstance, so each call returns a new ApiSignup;
 * create and the constructor only store the providers.
 */
package app.pickable.android.signup.network;

import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.core.network.HttpTransitionFactoryType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApiSignup_Factory implements Factory<ApiSignup> {
  private final Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider;

  private final Provider<CurrentUserType> _currentUserProvider;

  private final Provider<Moshi> _moshiProvider;

  private final Provider<RemoteConfigType> _remoteConfigProvider;

  public ApiSignup_Factory(Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider,
      Provider<CurrentUserType> _currentUserProvider, Provider<Moshi> _moshiProvider,
      Provider<RemoteConfigType> _remoteConfigProvider) {
    this._httpTransitionFactoryProvider = _httpTransitionFactoryProvider;
    this._currentUserProvider = _currentUserProvider;
    this._moshiProvider = _moshiProvider;
    this._remoteConfigProvider = _remoteConfigProvider;
  }

  @Override
  public ApiSignup get() {
    // Providers are queried in the same order as the ApiSignup constructor parameters; no null
    // check is applied because a constructor cannot return null.
    return newInstance(_httpTransitionFactoryProvider.get(), _currentUserProvider.get(), _moshiProvider.get(), _remoteConfigProvider.get());
  }

  public static ApiSignup_Factory create(
      Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider,
      Provider<CurrentUserType> _currentUserProvider, Provider<Moshi> _moshiProvider,
      Provider<RemoteConfigType> _remoteConfigProvider) {
    return new ApiSignup_Factory(_httpTransitionFactoryProvider, _currentUserProvider, _moshiProvider, _remoteConfigProvider);
  }

  // Static entry point for callers that already hold the four dependencies and want an ApiSignup
  // without going through providers.
  public static ApiSignup newInstance(HttpTransitionFactoryType _httpTransitionFactory,
      CurrentUserType _currentUser, Moshi _moshi, RemoteConfigType _remoteConfig) {
    return new ApiSignup(_httpTransitionFactory, _currentUser, _moshi, _remoteConfig);
  }
}
