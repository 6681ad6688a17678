/*
 * Creates ApiContactUs instances from three injected providers. get() resolves a fresh HTTP
 * transition factory, current user and Moshi and constructs a new ApiContactUs on each call,
 * without caching. create() wraps the providers for graph wiring, while newInstance() builds
 * directly from values that are already resolved.
 */
package app.pickable.android.contactus.network;

import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.network.HttpTransitionFactoryType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiContactUs_Factory implements Factory<ApiContactUs> {
  private final Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider;

  private final Provider<CurrentUserType> _currentUserProvider;

  private final Provider<Moshi> _moshiProvider;

  public ApiContactUs_Factory(Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider,
      Provider<CurrentUserType> _currentUserProvider, Provider<Moshi> _moshiProvider) {
    this._httpTransitionFactoryProvider = _httpTransitionFactoryProvider;
    this._currentUserProvider = _currentUserProvider;
    this._moshiProvider = _moshiProvider;
  }

  @Override
  public ApiContactUs get() {
    // Providers are resolved in constructor-argument order; any reuse depends on the providers
    // supplied, such as a DoubleCheck wrapper.
    return new ApiContactUs(_httpTransitionFactoryProvider.get(), _currentUserProvider.get(), _moshiProvider.get());
  }

  public static ApiContactUs_Factory create(
      Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider,
      Provider<CurrentUserType> _currentUserProvider, Provider<Moshi> _moshiProvider) {
    return new ApiContactUs_Factory(_httpTransitionFactoryProvider, _currentUserProvider, _moshiProvider);
  }

  public static ApiContactUs newInstance(HttpTransitionFactoryType _httpTransitionFactory,
      CurrentUserType _currentUser, Moshi _moshi) {
    return new ApiContactUs(_httpTransitionFactory, _currentUser, _moshi);
  }
}
