/*
 * Supplies the Scarlet Lifecycle by passing the Application from its provider to
 * DashboardModule.provideLifecycle, and throws instead of returning null.
 */
package app.pickable.android.dashboard.di;

import android.app.Application;

import com.tinder.scarlet.Lifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideLifecycleFactory implements Factory<Lifecycle> {
  private final DashboardModule module;

  private final Provider<Application> applicationProvider;

  public DashboardModule_ProvideLifecycleFactory(DashboardModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Lifecycle get() {
    // The Application is looked up at call time, not when the factory is built.
    return provideLifecycle(module, applicationProvider.get());
  }

  public static DashboardModule_ProvideLifecycleFactory create(DashboardModule module,
      Provider<Application> applicationProvider) {
    return new DashboardModule_ProvideLifecycleFactory(module, applicationProvider);
  }

  public static Lifecycle provideLifecycle(DashboardModule module, Application application) {
    // A null Lifecycle from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideLifecycle(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
