/*
 * Supplies CurrentSession instances to Dagger by combining a Moshi instance with the session
 * string preference. Each dependency comes from a Provider that is held until get() asks for it.
 */
package app.pickable.android.core.libs;

import app.pickable.android.core.libs.preferences.StringPreferenceType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentSession_Factory implements Factory<CurrentSession> {
  private final Provider<Moshi> _moshiProvider;

  /**
   * Source of the string preference that holds the session. The binding behind this provider fixes
   * which stored key is used.
   */
  private final Provider<StringPreferenceType> _sessionPreferenceProvider;

  public CurrentSession_Factory(Provider<Moshi> _moshiProvider,
      Provider<StringPreferenceType> _sessionPreferenceProvider) {
    this._moshiProvider = _moshiProvider;
    this._sessionPreferenceProvider = _sessionPreferenceProvider;
  }

  @Override
  public CurrentSession get() {
    // No caching happens here: each call pulls fresh values from both providers and returns a
    // separate CurrentSession.
    return newInstance(_moshiProvider.get(), _sessionPreferenceProvider.get());
  }

  public static CurrentSession_Factory create(Provider<Moshi> _moshiProvider,
      Provider<StringPreferenceType> _sessionPreferenceProvider) {
    return new CurrentSession_Factory(_moshiProvider, _sessionPreferenceProvider);
  }

  /**
   * Lets callers skip the providers when they already have both objects. The argument order
   * matches the CurrentSession constructor.
   */
  public static CurrentSession newInstance(Moshi _moshi, StringPreferenceType _sessionPreference) {
    return new CurrentSession(_moshi, _sessionPreference);
  }
}
