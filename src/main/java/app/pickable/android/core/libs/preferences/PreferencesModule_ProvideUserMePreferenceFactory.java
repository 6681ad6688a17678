/*
 * Supplies the StringPreferenceType named UserMe by calling PreferencesModule with a
 * SharedPreferences store from a provider. The module set at creation is reused on every get(),
 * while the store is fetched again for each call, and a null result from the module is rejected.
 */
package app.pickable.android.core.libs.preferences;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesModule_ProvideUserMePreferenceFactory implements Factory<StringPreferenceType> {
  private final PreferencesModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PreferencesModule_ProvideUserMePreferenceFactory(PreferencesModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Goes through the static method, so get() and direct callers run the same null check.
   */
  @Override
  public StringPreferenceType get() {
    return provideUserMePreference(module, sharedPreferencesProvider.get());
  }

  public static PreferencesModule_ProvideUserMePreferenceFactory create(PreferencesModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PreferencesModule_ProvideUserMePreferenceFactory(module, sharedPreferencesProvider);
  }

  /**
   * Throws NullPointerException with the given message when the module returns null; otherwise it
   * returns the module's result as is.
   */
  public static StringPreferenceType provideUserMePreference(PreferencesModule instance,
      SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(instance.provideUserMePreference(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
