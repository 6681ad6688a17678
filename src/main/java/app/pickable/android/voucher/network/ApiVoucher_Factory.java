/*
 * Creates ApiVoucher objects by calling its constructor with an HTTP transition factory, the
 * current user and a Moshi instance. The provider-backed get resolves all three on each call and
 * returns a new ApiVoucher every time. newInstance does the same from plain values.
 */
package app.pickable.android.voucher.network;

import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.network.HttpTransitionFactoryType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiVoucher_Factory implements Factory<ApiVoucher> {
  private final Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider;

  private final Provider<CurrentUserType> _currentUserProvider;

  private final Provider<Moshi> _moshiProvider;

  public ApiVoucher_Factory(Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider,
      Provider<CurrentUserType> _currentUserProvider, Provider<Moshi> _moshiProvider) {
    this._httpTransitionFactoryProvider = _httpTransitionFactoryProvider;
    this._currentUserProvider = _currentUserProvider;
    this._moshiProvider = _moshiProvider;
  }

  @Override
  public ApiVoucher get() {
    // No null checks on the resolved values here; whatever the providers return goes straight into
    // the constructor.
    return new ApiVoucher(_httpTransitionFactoryProvider.get(), _currentUserProvider.get(), _moshiProvider.get());
  }

  public static ApiVoucher_Factory create(
      Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider,
      Provider<CurrentUserType> _currentUserProvider, Provider<Moshi> _moshiProvider) {
    return new ApiVoucher_Factory(_httpTransitionFactoryProvider, _currentUserProvider, _moshiProvider);
  }

  // Bypasses the providers entirely; each call creates a new ApiVoucher from the given values.
  public static ApiVoucher newInstance(HttpTransitionFactoryType _httpTransitionFactory,
      CurrentUserType _currentUser, Moshi _moshi) {
    return new ApiVoucher(_httpTransitionFactory, _currentUser, _moshi);
  }
}
