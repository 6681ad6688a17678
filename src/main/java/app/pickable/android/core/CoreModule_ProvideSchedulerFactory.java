/*
 * Supplies the RxJava Scheduler returned by CoreModule.provideScheduler; each get() calls the
 * module again and passes the result through a null check.
 */
package app.pickable.android.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class CoreModule_ProvideSchedulerFactory implements Factory<Scheduler> {
  private final CoreModule module;

  public CoreModule_ProvideSchedulerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideScheduler(module);
  }

  public static CoreModule_ProvideSchedulerFactory create(CoreModule module) {
    return new CoreModule_ProvideSchedulerFactory(module);
  }

  public static Scheduler provideScheduler(CoreModule instance) {
    // A null Scheduler from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
