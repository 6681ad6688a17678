/*
 * Supplies the Locale chosen by CoreModule.provideLocale after a null check; nothing is cached, so
 * each get() asks the module again.
 */
package app.pickable.android.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

public final class CoreModule_ProvideLocaleFactory implements Factory<Locale> {
  private final CoreModule module;

  public CoreModule_ProvideLocaleFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public Locale get() {
    return provideLocale(module);
  }

  public static CoreModule_ProvideLocaleFactory create(CoreModule module) {
    return new CoreModule_ProvideLocaleFactory(module);
  }

  public static Locale provideLocale(CoreModule instance) {
    // A null Locale from the module fails here with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideLocale(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
