/*
 * Builds ApiBrowser objects: the three providers are captured once, and every get() pulls one
 * fresh value from each and passes them, in the order HTTP transition factory, current user,
 * Moshi, to a new ApiBrowser, so this factory caches nothing itself.
 */
package app.pickable.android.browser.network;

import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.network.HttpTransitionFactoryType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiBrowser_Factory implements Factory<ApiBrowser> {
  private final Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider;

  private final Provider<CurrentUserType> _currentUserProvider;

  private final Provider<Moshi> _moshiProvider;

  public ApiBrowser_Factory(
      Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider,
      Provider<CurrentUserType> _currentUserProvider,
      Provider<Moshi> _moshiProvider) {
    this._httpTransitionFactoryProvider = _httpTransitionFactoryProvider;
    this._currentUserProvider = _currentUserProvider;
    this._moshiProvider = _moshiProvider;
  }

  @Override
  public ApiBrowser get() {
    return new ApiBrowser(
        _httpTransitionFactoryProvider.get(), _currentUserProvider.get(), _moshiProvider.get());
  }

  /**
   * Static equivalent of the constructor; reuse of the returned factory still yields a new
   * ApiBrowser per get().
   */
  public static ApiBrowser_Factory create(
      Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider,
      Provider<CurrentUserType> _currentUserProvider,
      Provider<Moshi> _moshiProvider) {
    return new ApiBrowser_Factory(
        _httpTransitionFactoryProvider, _currentUserProvider, _moshiProvider);
  }

  /** Proxies {@link ApiBrowser#ApiBrowser(HttpTransitionFactoryType, CurrentUserType, Moshi)}. */
  public static ApiBrowser newInstance(
      HttpTransitionFactoryType _httpTransitionFactory,
      CurrentUserType _currentUser,
      Moshi _moshi) {
    // Skips the providers entirely for callers that already hold the three values; no null check
    // is done here.
    return new ApiBrowser(_httpTransitionFactory, _currentUser, _moshi);
  }
}
