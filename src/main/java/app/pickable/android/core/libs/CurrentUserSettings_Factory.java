/*
 * Creates CurrentUserSettings for Dagger from a Moshi instance and the user-settings string
 * preference. Both dependencies are resolved lazily through their providers, and nothing is
 * resolved until get() is called.
 */
package app.pickable.android.core.libs;

import app.pickable.android.core.libs.preferences.StringPreferenceType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentUserSettings_Factory implements Factory<CurrentUserSettings> {
  private final Provider<Moshi> _moshiProvider;

  /**
   * Provider of the string preference CurrentUserSettings works over. It is a separate binding
   * from the session and reward preferences, even though all of them share the
   * StringPreferenceType type.
   */
  private final Provider<StringPreferenceType> _userSettingsPreferenceProvider;

  public CurrentUserSettings_Factory(Provider<Moshi> _moshiProvider,
      Provider<StringPreferenceType> _userSettingsPreferenceProvider) {
    this._moshiProvider = _moshiProvider;
    this._userSettingsPreferenceProvider = _userSettingsPreferenceProvider;
  }

  @Override
  public CurrentUserSettings get() {
    // Each invocation asks both providers again and wraps the results in a new
    // CurrentUserSettings, so two calls yield two distinct objects.
    return newInstance(_moshiProvider.get(), _userSettingsPreferenceProvider.get());
  }

  public static CurrentUserSettings_Factory create(Provider<Moshi> _moshiProvider,
      Provider<StringPreferenceType> _userSettingsPreferenceProvider) {
    return new CurrentUserSettings_Factory(_moshiProvider, _userSettingsPreferenceProvider);
  }

  /**
   * Plain construction without providers. get() delegates here, so any change to the constructor
   * call only needs to happen in one place.
   */
  public static CurrentUserSettings newInstance(Moshi _moshi,
      StringPreferenceType _userSettingsPreference) {
    return new CurrentUserSettings(_moshi, _userSettingsPreference);
  }
}
