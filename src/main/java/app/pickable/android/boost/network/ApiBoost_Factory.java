/*
 * Supplies ApiBoost objects for dependency injection. It holds providers for the HTTP transition
 * factory, the current user and Moshi, and queries all three each time an ApiBoost is requested.
 * create wraps given providers in a new factory, while newInstance builds straight from values the
 * caller has already resolved.
 */
package app.pickable.android.boost.network;

import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.network.HttpTransitionFactoryType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiBoost_Factory implements Factory<ApiBoost> {
  private final Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider;

  private final Provider<CurrentUserType> _currentUserProvider;

  private final Provider<Moshi> _moshiProvider;

  public ApiBoost_Factory(Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider, Provider<CurrentUserType> _currentUserProvider, Provider<Moshi> _moshiProvider) {
    this._httpTransitionFactoryProvider = _httpTransitionFactoryProvider;
    this._currentUserProvider = _currentUserProvider;
    this._moshiProvider = _moshiProvider;
  }

  /**
   * Builds a new ApiBoost on every call. The three providers are queried left to right in
   * constructor order, so whether the dependencies are shared depends on how those providers
   * behave.
   */
  @Override
  public ApiBoost get() {
    return new ApiBoost(_httpTransitionFactoryProvider.get(), _currentUserProvider.get(), _moshiProvider.get());
  }

  public static ApiBoost_Factory create(Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider, Provider<CurrentUserType> _currentUserProvider, Provider<Moshi> _moshiProvider) {
    return new ApiBoost_Factory(_httpTransitionFactoryProvider, _currentUserProvider, _moshiProvider);
  }

  /**
   * Skips the providers: the three arguments go to the ApiBoost constructor as given.
   */
  public static ApiBoost newInstance(HttpTransitionFactoryType _httpTransitionFactory, CurrentUserType _currentUser, Moshi _moshi) {
    return new ApiBoost(_httpTransitionFactory, _currentUser, _moshi);
  }
}
