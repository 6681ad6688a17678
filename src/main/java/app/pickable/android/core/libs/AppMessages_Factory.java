/*
 * Builds AppMessages objects for Dagger from two inputs: a Moshi instance and a string preference,
 * each supplied by its own Provider. The providers are stored at construction and are only read
 * when get() runs.
 */
package app.pickable.android.core.libs;

import app.pickable.android.core.libs.preferences.StringPreferenceType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppMessages_Factory implements Factory<AppMessages> {
  private final Provider<Moshi> _moshiProvider;

  /**
   * The string preference AppMessages will read and write; which stored key it points at is
   * decided by the binding that supplies this provider.
   */
  private final Provider<StringPreferenceType> _appMessagesPreferenceProvider;

  public AppMessages_Factory(Provider<Moshi> _moshiProvider,
      Provider<StringPreferenceType> _appMessagesPreferenceProvider) {
    this._moshiProvider = _moshiProvider;
    this._appMessagesPreferenceProvider = _appMessagesPreferenceProvider;
  }

  @Override
  public AppMessages get() {
    // Reads both providers and constructs a new AppMessages on every call. Whether the Moshi or
    // preference objects are shared between instances depends on how those providers are scoped.
    return newInstance(_moshiProvider.get(), _appMessagesPreferenceProvider.get());
  }

  public static AppMessages_Factory create(Provider<Moshi> _moshiProvider,
      Provider<StringPreferenceType> _appMessagesPreferenceProvider) {
    return new AppMessages_Factory(_moshiProvider, _appMessagesPreferenceProvider);
  }

  /**
   * Static route for callers that already hold both dependencies. get() goes through it too, so
   * both paths build the object the same way.
   */
  public static AppMessages newInstance(Moshi _moshi, StringPreferenceType _appMessagesPreference) {
    return new AppMessages(_moshi, _appMessagesPreference);
  }
}
