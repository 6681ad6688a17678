/*
 * Builds a TrackingClientAdjust by calling its constructor with a Context, the current user and a
 * Locale. get resolves the three Providers and constructs a new client on each call. create
 * bundles the Providers into a factory, and newInstance takes values that are already resolved.
 */
package app.pickable.android.core.analytics;

import android.content.Context;

import app.pickable.android.core.libs.CurrentUserType;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

public final class TrackingClientAdjust_Factory implements Factory<TrackingClientAdjust> {
  private final Provider<Context> _contextProvider;

  private final Provider<CurrentUserType> _currentUserProvider;

  private final Provider<Locale> _localeProvider;

  public TrackingClientAdjust_Factory(Provider<Context> _contextProvider,
      Provider<CurrentUserType> _currentUserProvider, Provider<Locale> _localeProvider) {
    this._contextProvider = _contextProvider;
    this._currentUserProvider = _currentUserProvider;
    this._localeProvider = _localeProvider;
  }

  /**
   * Providers are read in constructor-parameter order: context, current user, locale. The result
   * is never cached.
   */
  @Override
  public TrackingClientAdjust get() {
    return new TrackingClientAdjust(_contextProvider.get(), _currentUserProvider.get(), _localeProvider.get());
  }

  public static TrackingClientAdjust_Factory create(Provider<Context> _contextProvider,
      Provider<CurrentUserType> _currentUserProvider, Provider<Locale> _localeProvider) {
    return new TrackingClientAdjust_Factory(_contextProvider, _currentUserProvider, _localeProvider);
  }

  /** Proxies {@link TrackingClientAdjust#TrackingClientAdjust(Context, CurrentUserType, Locale)}. */
  public static TrackingClientAdjust newInstance(Context context,
      CurrentUserType currentUser, Locale locale) {
    // Skips the Providers entirely; the caller supplies all three values directly.
    return new TrackingClientAdjust(context, currentUser, locale);
  }
}
