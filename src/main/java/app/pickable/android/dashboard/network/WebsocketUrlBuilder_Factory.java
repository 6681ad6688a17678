/*
 * Builds a WebsocketUrlBuilder directly from its constructor, using the current user from the
 * provider. No module method or null check is involved, which sets it apart from the module-based
 * URL builder factory.
 */
package app.pickable.android.dashboard.network;

import app.pickable.android.core.libs.CurrentUserType;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebsocketUrlBuilder_Factory implements Factory<WebsocketUrlBuilder> {
  private final Provider<CurrentUserType> _currentUserProvider;

  public WebsocketUrlBuilder_Factory(Provider<CurrentUserType> _currentUserProvider) {
    this._currentUserProvider = _currentUserProvider;
  }

  @Override
  public WebsocketUrlBuilder get() {
    // Each call creates a new builder around whatever current-user value the provider returns at
    // that moment.
    return new WebsocketUrlBuilder(_currentUserProvider.get());
  }

  public static WebsocketUrlBuilder_Factory create(
      Provider<CurrentUserType> _currentUserProvider) {
    return new WebsocketUrlBuilder_Factory(_currentUserProvider);
  }

  /**
   * Builds the object from an already-resolved current user, without going through a provider.
   */
  public static WebsocketUrlBuilder newInstance(CurrentUserType _currentUser) {
    return new WebsocketUrlBuilder(_currentUser);
  }
}
