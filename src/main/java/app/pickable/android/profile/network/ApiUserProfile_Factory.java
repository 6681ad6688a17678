/*
 * Builds ApiUserProfile objects for the dependency injection graph. It stores providers for an
 * HTTP transition factory, the current user and Moshi, and get() resolves all three and passes
 * them to the ApiUserProfile constructor in that order. newInstance does the same construction
 * from values the caller already holds, and create() is the static way to store the providers.
 */
package app.pickable.android.profile.network;

import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.network.HttpTransitionFactoryType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiUserProfile_Factory implements Factory<ApiUserProfile> {
  private final Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider;

  private final Provider<CurrentUserType> _currentUserProvider;

  private final Provider<Moshi> _moshiProvider;

  public ApiUserProfile_Factory(
      Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider,
      Provider<CurrentUserType> _currentUserProvider,
      Provider<Moshi> _moshiProvider) {
    this._httpTransitionFactoryProvider = _httpTransitionFactoryProvider;
    this._currentUserProvider = _currentUserProvider;
    this._moshiProvider = _moshiProvider;
  }

  @Override
  public ApiUserProfile get() {
    // Nothing is cached, so each call asks all three providers again and builds a new
    // ApiUserProfile. Whether the dependencies are shared depends on the providers supplied, and
    // the argument order must match the constructor.
    return new ApiUserProfile(
        _httpTransitionFactoryProvider.get(), _currentUserProvider.get(), _moshiProvider.get());
  }

  public static ApiUserProfile_Factory create(
      Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider,
      Provider<CurrentUserType> _currentUserProvider,
      Provider<Moshi> _moshiProvider) {
    return new ApiUserProfile_Factory(
        _httpTransitionFactoryProvider, _currentUserProvider, _moshiProvider);
  }

  public static ApiUserProfile newInstance(
      HttpTransitionFactoryType _httpTransitionFactory,
      CurrentUserType _currentUser,
      Moshi _moshi) {
    // Skips the providers entirely, so the caller is responsible for supplying non-null, already
    // resolved values.
    return new ApiUserProfile(_httpTransitionFactory, _currentUser, _moshi);
  }
}
