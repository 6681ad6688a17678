/*
 * Builds LongPreference objects for Dagger from providers of the SharedPreferences store, the key
 * and the default value. Dagger keeps one factory and obtains instances through get(), and the
 * static helpers create a factory or an instance without going through Dagger.
 */
package app.pickable.android.core.libs.preferences;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LongPreference_Factory implements Factory<LongPreference> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<String> keyProvider;

  private final Provider<Long> defaultValueProvider;

  public LongPreference_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<String> keyProvider, Provider<Long> defaultValueProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.keyProvider = keyProvider;
    this.defaultValueProvider = defaultValueProvider;
  }

  /**
   * Every call pulls all three values from their providers again and builds a new LongPreference,
   * in the order store, key, default, with no caching.
   */
  @Override
  public LongPreference get() {
    return new LongPreference(sharedPreferencesProvider.get(), keyProvider.get(), defaultValueProvider.get());
  }

  public static LongPreference_Factory create(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<String> keyProvider, Provider<Long> defaultValueProvider) {
    return new LongPreference_Factory(sharedPreferencesProvider, keyProvider, defaultValueProvider);
  }

  /**
   * Accepts a primitive long, so the default cannot be null here, while the Long passed in get()
   * comes from a provider.
   */
  public static LongPreference newInstance(SharedPreferences sharedPreferences, String key,
      long defaultValue) {
    return new LongPreference(sharedPreferences, key, defaultValue);
  }
}
