/*
 * Builds IntPreference objects for Dagger from providers of the SharedPreferences store, the key
 * and the default value. Dagger keeps one factory and asks it for an instance through get(), and
 * the static helpers create a factory or an instance without going through Dagger.
 */
package app.pickable.android.core.libs.preferences;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntPreference_Factory implements Factory<IntPreference> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<String> keyProvider;

  private final Provider<Integer> defaultValueProvider;

  public IntPreference_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<String> keyProvider, Provider<Integer> defaultValueProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.keyProvider = keyProvider;
    this.defaultValueProvider = defaultValueProvider;
  }

  /**
   * Every call pulls the store, the key and the default from their providers again and builds a
   * fresh IntPreference, so two calls give two separate objects.
   */
  @Override
  public IntPreference get() {
    return new IntPreference(sharedPreferencesProvider.get(), keyProvider.get(), defaultValueProvider.get());
  }

  public static IntPreference_Factory create(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<String> keyProvider, Provider<Integer> defaultValueProvider) {
    return new IntPreference_Factory(sharedPreferencesProvider, keyProvider, defaultValueProvider);
  }

  /**
   * Accepts a primitive int, so the default cannot be null here, while the Integer passed in get()
   * comes from a provider.
   */
  public static IntPreference newInstance(SharedPreferences sharedPreferences, String key,
      int defaultValue) {
    return new IntPreference(sharedPreferences, key, defaultValue);
  }
}
