/*
 * Supplies the OkHttpClient by handing four inputs to the NetworkModule: an Android Context, the
 * request interceptor, an HttpLoggingInterceptor and the Build. get resolves all four providers
 * and forwards them with the stored module to a static helper, which calls the module and throws
 * if it gets null. The interceptor provider is one link in a chain: the interceptor factory feeds
 * this factory, and its OkHttpClient in turn feeds the Retrofit factory.
 */
package app.pickable.android.core.network;

import android.content.Context;

import app.pickable.android.core.libs.Build;
import app.pickable.android.core.network.interceptors.ApiPickableRequestInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideOkHttpClient$core_releaseFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  // The interceptor is resolved through this provider on every get call, so its own dependencies
  // are pulled in at the same time.
  private final Provider<ApiPickableRequestInterceptor> apiPickableRequestInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<Build> buildProvider;

  public NetworkModule_ProvideOkHttpClient$core_releaseFactory(NetworkModule module,
      Provider<Context> contextProvider,
      Provider<ApiPickableRequestInterceptor> apiPickableRequestInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Build> buildProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiPickableRequestInterceptorProvider = apiPickableRequestInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.buildProvider = buildProvider;
  }

  @Override
  public OkHttpClient get() {
    // The providers are resolved left to right in the order context, request interceptor, logging
    // interceptor, build; the module method expects exactly this order.
    return provideOkHttpClient$core_release(module, contextProvider.get(), apiPickableRequestInterceptorProvider.get(), loggingInterceptorProvider.get(), buildProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClient$core_releaseFactory create(NetworkModule module,
      Provider<Context> contextProvider,
      Provider<ApiPickableRequestInterceptor> apiPickableRequestInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Build> buildProvider) {
    return new NetworkModule_ProvideOkHttpClient$core_releaseFactory(module, contextProvider, apiPickableRequestInterceptorProvider, loggingInterceptorProvider, buildProvider);
  }

  public static OkHttpClient provideOkHttpClient$core_release(NetworkModule instance,
      Context context, ApiPickableRequestInterceptor apiPickableRequestInterceptor,
      HttpLoggingInterceptor loggingInterceptor, Build build) {
    // A null client from the module causes a NullPointerException with this message rather than an
    // OkHttpClient missing from the graph.
    return Preconditions.checkNotNull(instance.provideOkHttpClient$core_release(context, apiPickableRequestInterceptor, loggingInterceptor, build), "Cannot return null from a non-@Nullable @Provides method");
  }
}
