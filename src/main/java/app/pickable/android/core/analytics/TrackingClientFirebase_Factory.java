/*
 * Builds a TrackingClientFirebase from a Context and the current user by calling its constructor
 * directly. get resolves both Providers on each call, create wraps them in a new factory, and
 * newInstance takes values the caller already holds.
 */
package app.pickable.android.core.analytics;

import android.content.Context;

import app.pickable.android.core.libs.CurrentUserType;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingClientFirebase_Factory implements Factory<TrackingClientFirebase> {
  private final Provider<Context> contextProvider;

  private final Provider<CurrentUserType> _currentUserProvider;

  public TrackingClientFirebase_Factory(Provider<Context> contextProvider,
      Provider<CurrentUserType> _currentUserProvider) {
    this.contextProvider = contextProvider;
    this._currentUserProvider = _currentUserProvider;
  }

  /**
   * The Context is read before the current user, matching constructor order, and a new client is
   * returned on every call.
   */
  @Override
  public TrackingClientFirebase get() {
    return new TrackingClientFirebase(contextProvider.get(), _currentUserProvider.get());
  }

  public static TrackingClientFirebase_Factory create(Provider<Context> contextProvider,
      Provider<CurrentUserType> _currentUserProvider) {
    return new TrackingClientFirebase_Factory(contextProvider, _currentUserProvider);
  }

  /** Proxies {@link TrackingClientFirebase#TrackingClientFirebase(Context, CurrentUserType)}. */
  public static TrackingClientFirebase newInstance(Context context,
      CurrentUserType currentUser) {
    return new TrackingClientFirebase(context, currentUser);
  }
}
