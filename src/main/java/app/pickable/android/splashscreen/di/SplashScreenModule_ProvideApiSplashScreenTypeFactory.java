/*
 * Produces the splash screen API object by passing an HTTP transition factory, current user, Moshi
 * instance and remote config to SplashScreenModule.provideApiSplashScreenType. get() resolves the
 * four providers on each call and forwards them, with the stored module, to the static
 * provideApiSplashScreenType. That static method is the only place that invokes the module and
 * checks its result. DaggerSplashScreenComponent wraps this factory in DoubleCheck, so there get()
 * runs once per component.
 */
package app.pickable.android.splashscreen.di;

import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.core.network.HttpTransitionFactoryType;
import app.pickable.android.splashscreen.network.ApiSplashScreenType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SplashScreenModule_ProvideApiSplashScreenTypeFactory implements Factory<ApiSplashScreenType> {
  // Module whose provides method does the actual construction; it is held so the static helper can
  // be called with an explicit instance.
  private final SplashScreenModule module;

  private final Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<RemoteConfigType> remoteConfigProvider;

  public SplashScreenModule_ProvideApiSplashScreenTypeFactory(SplashScreenModule module,
      Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider,
      Provider<CurrentUserType> currentUserProvider, Provider<Moshi> moshiProvider,
      Provider<RemoteConfigType> remoteConfigProvider) {
    this.module = module;
    this.httpTransitionFactoryProvider = httpTransitionFactoryProvider;
    this.currentUserProvider = currentUserProvider;
    this.moshiProvider = moshiProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public ApiSplashScreenType get() {
    // The provider calls follow the module method's parameter order: transition factory, user,
    // Moshi, remote config.
    return provideApiSplashScreenType(module, httpTransitionFactoryProvider.get(), currentUserProvider.get(), moshiProvider.get(), remoteConfigProvider.get());
  }

  public static SplashScreenModule_ProvideApiSplashScreenTypeFactory create(
      SplashScreenModule module,
      Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider,
      Provider<CurrentUserType> currentUserProvider, Provider<Moshi> moshiProvider,
      Provider<RemoteConfigType> remoteConfigProvider) {
    return new SplashScreenModule_ProvideApiSplashScreenTypeFactory(module, httpTransitionFactoryProvider, currentUserProvider, moshiProvider, remoteConfigProvider);
  }

  public static ApiSplashScreenType provideApiSplashScreenType(SplashScreenModule instance,
      HttpTransitionFactoryType httpTransitionFactoryType, CurrentUserType currentUserType,
      Moshi moshi, RemoteConfigType remoteConfigType) {
    // A null from the module becomes a NullPointerException with this message, so consumers never
    // receive a null API object.
    return Preconditions.checkNotNull(instance.provideApiSplashScreenType(httpTransitionFactoryType, currentUserType, moshi, remoteConfigType), "Cannot return null from a non-@Nullable @Provides method");
  }
}
