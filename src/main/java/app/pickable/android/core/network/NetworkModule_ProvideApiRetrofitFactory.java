/*
 * Supplies a Retrofit instance by passing an OkHttpClient, taken from its provider, to the
 * NetworkModule's provideApiRetrofit method. A null result from the module fails at once with a
 * NullPointerException, and each get call asks the module for a new Retrofit.
 */
package app.pickable.android.core.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideApiRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideApiRetrofitFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The OkHttpClient is read from its provider on every call before the module is asked for a
    // Retrofit.
    return provideApiRetrofit(module, okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideApiRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideApiRetrofitFactory(module, okHttpClientProvider);
  }

  public static Retrofit provideApiRetrofit(NetworkModule instance, OkHttpClient okHttpClient) {
    // A null return is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideApiRetrofit(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
