/*
 * Produces Build from the app's PackageInfo. get() resolves packageInfoProvider and passes that
 * value to CoreModule.provideBuild through the static provideBuild. Each call repeats both steps,
 * so a Build is reused only if the caller wraps this factory in a caching provider.
 */
package app.pickable.android.core;

import android.content.pm.PackageInfo;

import app.pickable.android.core.libs.Build;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideBuildFactory implements Factory<Build> {
  private final CoreModule module;

  private final Provider<PackageInfo> packageInfoProvider;

  public CoreModule_ProvideBuildFactory(CoreModule module,
      Provider<PackageInfo> packageInfoProvider) {
    this.module = module;
    this.packageInfoProvider = packageInfoProvider;
  }

  @Override
  public Build get() {
    // PackageInfo is fetched before the module call, so a failure in the package-info provider
    // surfaces before provideBuild runs.
    return provideBuild(module, packageInfoProvider.get());
  }

  public static CoreModule_ProvideBuildFactory create(CoreModule module,
      Provider<PackageInfo> packageInfoProvider) {
    return new CoreModule_ProvideBuildFactory(module, packageInfoProvider);
  }

  public static Build provideBuild(CoreModule instance, PackageInfo packageInfo) {
    return Preconditions.checkNotNull(instance.provideBuild(packageInfo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
