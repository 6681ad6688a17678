/*
 * Builds PackageInfo for the dependency graph by taking the Application from its provider and
 * passing it to CoreModule.providePackageInfo. get() resolves the Application first, then calls
 * the static providePackageInfo, which refuses a null result.
 */
package app.pickable.android.core;

import android.app.Application;
import android.content.pm.PackageInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvidePackageInfoFactory implements Factory<PackageInfo> {
  private final CoreModule module;

  private final Provider<Application> applicationProvider;

  public CoreModule_ProvidePackageInfoFactory(CoreModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PackageInfo get() {
    // The Application is fetched on every call, before the module method runs.
    return providePackageInfo(module, applicationProvider.get());
  }

  public static CoreModule_ProvidePackageInfoFactory create(CoreModule module,
      Provider<Application> applicationProvider) {
    return new CoreModule_ProvidePackageInfoFactory(module, applicationProvider);
  }

  public static PackageInfo providePackageInfo(CoreModule instance, Application application) {
    // A null PackageInfo from the module throws here rather than being returned.
    return Preconditions.checkNotNull(instance.providePackageInfo(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
