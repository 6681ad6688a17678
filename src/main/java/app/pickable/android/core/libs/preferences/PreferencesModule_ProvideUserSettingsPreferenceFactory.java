/*
 * Supplies the user settings StringPreferenceType by calling PreferencesModule with a
 * SharedPreferences store from a provider. One module, given when the factory is created, serves
 * every get(), while the store is fetched again each time, and the module's result is checked for
 * null before it is handed out.
 */
package app.pickable.android.core.libs.preferences;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesModule_ProvideUserSettingsPreferenceFactory implements Factory<StringPreferenceType> {
  private final PreferencesModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PreferencesModule_ProvideUserSettingsPreferenceFactory(PreferencesModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Goes through the static method, so get() and direct callers run the same null check.
   */
  @Override
  public StringPreferenceType get() {
    return provideUserSettingsPreference(module, sharedPreferencesProvider.get());
  }

  public static PreferencesModule_ProvideUserSettingsPreferenceFactory create(
      PreferencesModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PreferencesModule_ProvideUserSettingsPreferenceFactory(module, sharedPreferencesProvider);
  }

  /**
   * Throws NullPointerException with the given message if the module method returns null; a
   * non-null result passes through as is.
   */
  public static StringPreferenceType provideUserSettingsPreference(PreferencesModule instance,
      SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(instance.provideUserSettingsPreference(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
