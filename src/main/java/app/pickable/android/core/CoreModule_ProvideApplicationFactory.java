/*
 * Exposes the Application held by CoreModule as a factory: get() calls the module's
 * provideApplication each time and fails with NullPointerException if it returns null.
 */
package app.pickable.android.core;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreModule_ProvideApplicationFactory implements Factory<Application> {
  private final CoreModule module;

  public CoreModule_ProvideApplicationFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static CoreModule_ProvideApplicationFactory create(CoreModule module) {
    return new CoreModule_ProvideApplicationFactory(module);
  }

  /**
   * Nothing is stored here, so the module alone decides whether the same Application comes back on
   * each call.
   */
  public static Application provideApplication(CoreModule instance) {
    return Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
