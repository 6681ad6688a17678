/*
 * Supplies the current signup data by passing a Moshi instance and the signup data string
 * preference to SignupModule.provideCurrentSignupDataType, and refuses a null result. In
 * DaggerSignupComponent the preference provider handed in is itself memoized. Every signup data
 * object built there therefore receives the same preference instance.
 */
package app.pickable.android.signup.di;

import app.pickable.android.core.libs.preferences.StringPreferenceType;
import app.pickable.android.signup.datas.CurrentSignupDataType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignupModule_ProvideCurrentSignupDataTypeFactory implements Factory<CurrentSignupDataType> {
  private final SignupModule module;

  private final Provider<Moshi> moshiProvider;

  private final Provider<StringPreferenceType> signupDataPreferenceProvider;

  public SignupModule_ProvideCurrentSignupDataTypeFactory(
      SignupModule module,
      Provider<Moshi> moshiProvider,
      Provider<StringPreferenceType> signupDataPreferenceProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
    this.signupDataPreferenceProvider = signupDataPreferenceProvider;
  }

  @Override
  public CurrentSignupDataType get() {
    // Moshi is resolved first and the preference second, matching the module method's parameter
    // order.
    return provideCurrentSignupDataType(module, moshiProvider.get(), signupDataPreferenceProvider.get());
  }

  public static SignupModule_ProvideCurrentSignupDataTypeFactory create(
      SignupModule module,
      Provider<Moshi> moshiProvider,
      Provider<StringPreferenceType> signupDataPreferenceProvider) {
    return new SignupModule_ProvideCurrentSignupDataTypeFactory(module, moshiProvider, signupDataPreferenceProvider);
  }

  public static CurrentSignupDataType provideCurrentSignupDataType(
      SignupModule instance, Moshi moshi, StringPreferenceType signupDataPreference) {
    // If the module returns null, this throws NullPointerException with the message below, so a
    // null never reaches the signup environment.
    return Preconditions.checkNotNull(
        instance.provideCurrentSignupDataType(moshi, signupDataPreference),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
