/*
 * Derives the signup data StringPreferenceType from Android SharedPreferences by handing them to
 * SignupModule.provideSignupDataPreference. get resolves the shared preferences, and the static
 * method rejects a null result.
 */
package app.pickable.android.signup.di;

import android.content.SharedPreferences;

import app.pickable.android.core.libs.preferences.StringPreferenceType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignupModule_ProvideSignupDataPreferenceFactory implements Factory<StringPreferenceType> {
  private final SignupModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SignupModule_ProvideSignupDataPreferenceFactory(
      SignupModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public StringPreferenceType get() {
    // The SharedPreferences provider is queried on each get, and in DaggerSignupComponent it reads
    // through to the CoreComponent every time. The DoubleCheck wrapper around this factory limits
    // that to a single call.
    return provideSignupDataPreference(module, sharedPreferencesProvider.get());
  }

  public static SignupModule_ProvideSignupDataPreferenceFactory create(
      SignupModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SignupModule_ProvideSignupDataPreferenceFactory(module, sharedPreferencesProvider);
  }

  public static StringPreferenceType provideSignupDataPreference(
      SignupModule instance, SharedPreferences sharedPreferences) {
    // If the module method returns null, this throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideSignupDataPreference(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
