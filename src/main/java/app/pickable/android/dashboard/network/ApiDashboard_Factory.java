/*
 * Builds ApiDashboard by calling its constructor directly. It uses four dependencies taken from
 * providers: an HTTP transition factory, the web-socket dashboard service, the current user and
 * Moshi. No module method is involved and there is no null check, because the constructor never
 * yields null. create() wraps the providers so they are resolved lazily, while newInstance()
 * builds from values the caller has already resolved.
 */
package app.pickable.android.dashboard.network;

import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.network.HttpTransitionFactoryType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiDashboard_Factory implements Factory<ApiDashboard> {
  /**
   * Each field holds a provider rather than a value, so nothing is created until get() is called.
   */
  private final Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider;

  private final Provider<WebSocketDashboardService> _webSocketProvider;

  private final Provider<CurrentUserType> _currentUserProvider;

  private final Provider<Moshi> _moshiProvider;

  public ApiDashboard_Factory(Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider,
      Provider<WebSocketDashboardService> _webSocketProvider,
      Provider<CurrentUserType> _currentUserProvider, Provider<Moshi> _moshiProvider) {
    this._httpTransitionFactoryProvider = _httpTransitionFactoryProvider;
    this._webSocketProvider = _webSocketProvider;
    this._currentUserProvider = _currentUserProvider;
    this._moshiProvider = _moshiProvider;
  }

  @Override
  public ApiDashboard get() {
    // Providers are resolved in constructor-argument order. Each get() builds a new ApiDashboard,
    // even if the providers hand back shared dependencies.
    return new ApiDashboard(_httpTransitionFactoryProvider.get(), _webSocketProvider.get(), _currentUserProvider.get(), _moshiProvider.get());
  }

  public static ApiDashboard_Factory create(
      Provider<HttpTransitionFactoryType> _httpTransitionFactoryProvider,
      Provider<WebSocketDashboardService> _webSocketProvider,
      Provider<CurrentUserType> _currentUserProvider, Provider<Moshi> _moshiProvider) {
    return new ApiDashboard_Factory(_httpTransitionFactoryProvider, _webSocketProvider, _currentUserProvider, _moshiProvider);
  }

  /**
   * Skips the providers entirely; the caller supplies already-built dependencies in the same order
   * as the constructor.
   */
  public static ApiDashboard newInstance(HttpTransitionFactoryType _httpTransitionFactory,
      WebSocketDashboardService _webSocket, CurrentUserType _currentUser, Moshi _moshi) {
    return new ApiDashboard(_httpTransitionFactory, _webSocket, _currentUser, _moshi);
  }
}
