/*
 * Supplies the ApiPickableRequestInterceptor through the NetworkModule's provider method rather
 * than through the interceptor's constructor. get reads the current user, build and locale
 * providers and forwards them, together with the stored module, to the static helper. The helper
 * calls the module and rejects a null result, so callers never receive a missing interceptor.
 */
package app.pickable.android.core.network;

import app.pickable.android.core.libs.Build;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.network.interceptors.ApiPickableRequestInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideApiPickableRequestInterceptor$core_releaseFactory implements Factory<ApiPickableRequestInterceptor> {
  // The module instance is passed in from outside and kept; every get call goes through this same
  // module object.
  private final NetworkModule module;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<Build> buildProvider;

  private final Provider<Locale> localeProvider;

  public NetworkModule_ProvideApiPickableRequestInterceptor$core_releaseFactory(NetworkModule module,
      Provider<CurrentUserType> currentUserProvider, Provider<Build> buildProvider,
      Provider<Locale> localeProvider) {
    this.module = module;
    this.currentUserProvider = currentUserProvider;
    this.buildProvider = buildProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public ApiPickableRequestInterceptor get() {
    // Arguments go to the module in the order user, build, locale, which differs from the build,
    // locale, user order that the interceptor's own constructor takes.
    return provideApiPickableRequestInterceptor$core_release(module, currentUserProvider.get(), buildProvider.get(), localeProvider.get());
  }

  public static NetworkModule_ProvideApiPickableRequestInterceptor$core_releaseFactory create(
      NetworkModule module, Provider<CurrentUserType> currentUserProvider,
      Provider<Build> buildProvider, Provider<Locale> localeProvider) {
    return new NetworkModule_ProvideApiPickableRequestInterceptor$core_releaseFactory(module, currentUserProvider, buildProvider, localeProvider);
  }

  public static ApiPickableRequestInterceptor provideApiPickableRequestInterceptor$core_release(
      NetworkModule instance, CurrentUserType currentUser, Build build, Locale locale) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message instead of passing null into the graph.
    return Preconditions.checkNotNull(instance.provideApiPickableRequestInterceptor$core_release(currentUser, build, locale), "Cannot return null from a non-@Nullable @Provides method");
  }
}
