/*
 * Builds BooleanPreference objects for Dagger from three providers: the SharedPreferences store,
 * the key and the default value. Dagger keeps one factory and calls get() each time it needs an
 * instance, while the static methods build either a factory or an instance directly.
 */
package app.pickable.android.core.libs.preferences;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BooleanPreference_Factory implements Factory<BooleanPreference> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<String> keyProvider;

  private final Provider<Boolean> defaultValueProvider;

  public BooleanPreference_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<String> keyProvider, Provider<Boolean> defaultValueProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.keyProvider = keyProvider;
    this.defaultValueProvider = defaultValueProvider;
  }

  /**
   * Each call reads all three providers again, in the order store, key, default, and returns a new
   * BooleanPreference. Nothing is cached here, so any reuse of one instance has to come from the
   * providers or the component.
   */
  @Override
  public BooleanPreference get() {
    return new BooleanPreference(sharedPreferencesProvider.get(), keyProvider.get(), defaultValueProvider.get());
  }

  public static BooleanPreference_Factory create(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<String> keyProvider, Provider<Boolean> defaultValueProvider) {
    return new BooleanPreference_Factory(sharedPreferencesProvider, keyProvider, defaultValueProvider);
  }

  /**
   * Takes a primitive boolean, so unlike the Boolean from defaultValueProvider the default here
   * can never be null.
   */
  public static BooleanPreference newInstance(SharedPreferences sharedPreferences, String key,
      boolean defaultValue) {
    return new BooleanPreference(sharedPreferences, key, defaultValue);
  }
}
