/*
 * Builds StringPreference objects for Dagger from a SharedPreferences provider and one String
 * provider that supplies both the key and the default value. Dagger keeps one factory and calls
 * get() for each instance, and newInstance lets a caller pass a key and a default that differ.
 */
package app.pickable.android.core.libs.preferences;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StringPreference_Factory implements Factory<StringPreference> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Read twice per get(): first for the key, then for the default.
   */
  private final Provider<String> keyAndDefaultValueProvider;

  public StringPreference_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<String> keyAndDefaultValueProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.keyAndDefaultValueProvider = keyAndDefaultValueProvider;
  }

  /**
   * Java evaluates arguments left to right, so the first keyAndDefaultValueProvider.get() becomes
   * the key and the second the default. When the provider returns the same string both times, as
   * with "token", the key and the default are both "token"; a provider that returns a new value on
   * each call would give a default that differs from the key.
   */
  @Override
  public StringPreference get() {
    return new StringPreference(sharedPreferencesProvider.get(), keyAndDefaultValueProvider.get(), keyAndDefaultValueProvider.get());
  }

  public static StringPreference_Factory create(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<String> keyAndDefaultValueProvider) {
    return new StringPreference_Factory(sharedPreferencesProvider, keyAndDefaultValueProvider);
  }

  /**
   * Here the key and the default are separate parameters, so unlike get() they need not be equal.
   */
  public static StringPreference newInstance(SharedPreferences sharedPreferences, String key,
      String defaultValue) {
    return new StringPreference(sharedPreferences, key, defaultValue);
  }
}
