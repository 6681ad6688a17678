/*
 * Builds ApiOnBoarding objects for dependency injection from three providers: an HTTP transition
 * factory, the current user and a Moshi instance. The providers are stored at construction and
 * only read when get() runs, so each get() yields a new ApiOnBoarding built from whatever the
 * providers return at that moment.
 */
package app.pickable.android.onboarding.network;

import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.network.HttpTransitionFactoryType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiOnBoarding_Factory implements Factory<ApiOnBoarding> {
  private final Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider;

  private final Provider<CurrentUserType> _currentUserProvider;

  private final Provider<Moshi> _moshiProvider;

  public ApiOnBoarding_Factory(Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider,
      Provider<CurrentUserType> _currentUserProvider, Provider<Moshi> _moshiProvider) {
    this._httpTransitionFactoryProvider = _httpTransitionFactoryProvider;
    this._currentUserProvider = _currentUserProvider;
    this._moshiProvider = _moshiProvider;
  }

  @Override
  public ApiOnBoarding get() {
    // Java evaluates the arguments left to right, so the providers are queried in constructor
    // order; no instance is cached here.
    return newInstance(_httpTransitionFactoryProvider.get(), _currentUserProvider.get(), _moshiProvider.get());
  }

  public static ApiOnBoarding_Factory create(
      Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider,
      Provider<CurrentUserType> _currentUserProvider, Provider<Moshi> _moshiProvider) {
    return new ApiOnBoarding_Factory(_httpTransitionFactoryProvider, _currentUserProvider, _moshiProvider);
  }

  // Static path that skips the providers, for callers that already hold the three dependencies.
  public static ApiOnBoarding newInstance(HttpTransitionFactoryType _httpTransitionFactory,
      CurrentUserType _currentUser, Moshi _moshi) {
    return new ApiOnBoarding(_httpTransitionFactory, _currentUser, _moshi);
  }
}
