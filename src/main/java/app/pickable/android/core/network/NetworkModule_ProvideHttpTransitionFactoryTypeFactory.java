/*
 * Supplies the HttpTransitionFactoryType interface by asking the NetworkModule to build it from an
 * ApiService taken from the provider. The module method chooses the concrete type, and a null
 * result is rejected with a NullPointerException.
 */
package app.pickable.android.core.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideHttpTransitionFactoryTypeFactory implements Factory<HttpTransitionFactoryType> {
  private final NetworkModule module;

  private final Provider<ApiService> apiServiceProvider;

  public NetworkModule_ProvideHttpTransitionFactoryTypeFactory(NetworkModule module,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public HttpTransitionFactoryType get() {
    // The ApiService is fetched fresh each time, then forwarded with the stored module to the
    // static helper below.
    return provideHttpTransitionFactoryType(module, apiServiceProvider.get());
  }

  public static NetworkModule_ProvideHttpTransitionFactoryTypeFactory create(NetworkModule module,
      Provider<ApiService> apiServiceProvider) {
    return new NetworkModule_ProvideHttpTransitionFactoryTypeFactory(module, apiServiceProvider);
  }

  public static HttpTransitionFactoryType provideHttpTransitionFactoryType(NetworkModule instance,
      ApiService apiService) {
    // Callers that depend on the interface type get whatever the module returns, never null,
    // because this check throws first.
    return Preconditions.checkNotNull(instance.provideHttpTransitionFactoryType(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
