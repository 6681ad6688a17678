/*
 * Exposes CoreModule.provideBatchAttribute as a factory with no other dependencies; every get()
 * calls the module again, and a null result throws NullPointerException.
 */
package app.pickable.android.core;

import app.pickable.android.core.libs.BatchAttributeType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreModule_ProvideBatchAttributeFactory implements Factory<BatchAttributeType> {
  private final CoreModule module;

  public CoreModule_ProvideBatchAttributeFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public BatchAttributeType get() {
    return provideBatchAttribute(module);
  }

  public static CoreModule_ProvideBatchAttributeFactory create(CoreModule module) {
    return new CoreModule_ProvideBatchAttributeFactory(module);
  }

  /**
   * Static, so a component can call the module directly without holding a factory instance; the
   * null check still applies.
   */
  public static BatchAttributeType provideBatchAttribute(CoreModule instance) {
    return Preconditions.checkNotNull(instance.provideBatchAttribute(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
