/*
 * Creates CurrentSignupData from a Moshi instance and a string preference, resolving both
 * providers on every get call. create builds the factory from providers, and newInstance builds
 * the data object directly from resolved values.
 */
package app.pickable.android.signup.datas;

import app.pickable.android.core.libs.preferences.StringPreferenceType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentSignupData_Factory implements Factory<CurrentSignupData> {
  private final Provider<Moshi> _moshiProvider;

  /**
   * Becomes the second constructor argument of CurrentSignupData. get resolves it only after the
   * Moshi provider.
   */
  private final Provider<StringPreferenceType> _signupDataPreferenceProvider;

  public CurrentSignupData_Factory(
      Provider<Moshi> _moshiProvider,
      Provider<StringPreferenceType> _signupDataPreferenceProvider) {
    this._moshiProvider = _moshiProvider;
    this._signupDataPreferenceProvider = _signupDataPreferenceProvider;
  }

  @Override
  public CurrentSignupData get() {
    // Moshi is resolved before the preference, matching the constructor's parameter order.
    return newInstance(_moshiProvider.get(), _signupDataPreferenceProvider.get());
  }

  public static CurrentSignupData_Factory create(
      Provider<Moshi> _moshiProvider,
      Provider<StringPreferenceType> _signupDataPreferenceProvider) {
    return new CurrentSignupData_Factory(_moshiProvider, _signupDataPreferenceProvider);
  }

  public static CurrentSignupData newInstance(
      Moshi _moshi, StringPreferenceType _signupDataPreference) {
    return new CurrentSignupData(_moshi, _signupDataPreference);
  }
}
