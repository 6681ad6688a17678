/*
 * Supplies SharedPreferences from CoreModule.provideSharedPreferences without any injected inputs,
 * so everything it needs comes from the module instance. Each get() calls the module method again.
 */
package app.pickable.android.core;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final CoreModule module;

  public CoreModule_ProvideSharedPreferencesFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module);
  }

  public static CoreModule_ProvideSharedPreferencesFactory create(CoreModule module) {
    return new CoreModule_ProvideSharedPreferencesFactory(module);
  }

  public static SharedPreferences provideSharedPreferences(CoreModule instance) {
    // A null result from the module throws a NullPointerException instead of being returned.
    return Preconditions.checkNotNull(instance.provideSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
