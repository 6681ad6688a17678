/*
 * Returns the RxBusType made by CoreModule.provideRxBusType, which takes no inputs. The factory
 * only keeps the module and calls it on each get(), so whether callers share one bus depends on
 * the module method or on how the binding is scoped.
 */
package app.pickable.android.core;

import app.pickable.android.core.libs.RxBusType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreModule_ProvideRxBusTypeFactory implements Factory<RxBusType> {
  private final CoreModule module;

  public CoreModule_ProvideRxBusTypeFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public RxBusType get() {
    return provideRxBusType(module);
  }

  public static CoreModule_ProvideRxBusTypeFactory create(CoreModule module) {
    return new CoreModule_ProvideRxBusTypeFactory(module);
  }

  public static RxBusType provideRxBusType(CoreModule instance) {
    return Preconditions.checkNotNull(instance.provideRxBusType(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
