/*
 * Builds HttpTransitionFactory objects for Dagger by taking an ApiService from its one provider
 * and passing it to the HttpTransitionFactory constructor, with a new object on each get call.
 */
package app.pickable.android.core.network;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HttpTransitionFactory_Factory implements Factory<HttpTransitionFactory> {
  private final Provider<ApiService> _apiServiceProvider;

  public HttpTransitionFactory_Factory(Provider<ApiService> _apiServiceProvider) {
    this._apiServiceProvider = _apiServiceProvider;
  }

  @Override
  public HttpTransitionFactory get() {
    // The ApiService is fetched on each call, so every HttpTransitionFactory gets whatever
    // instance the provider returns at that moment.
    return newInstance(_apiServiceProvider.get());
  }

  public static HttpTransitionFactory_Factory create(Provider<ApiService> _apiServiceProvider) {
    return new HttpTransitionFactory_Factory(_apiServiceProvider);
  }

  public static HttpTransitionFactory newInstance(ApiService _apiService) {
    return new HttpTransitionFactory(_apiService);
  }
}
