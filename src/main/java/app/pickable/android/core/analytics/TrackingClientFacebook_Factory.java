/*
 * Builds a TrackingClientFacebook from a Context. get reads the Context Provider and calls the
 * constructor each time, create wraps a Provider in a new factory, and newInstance takes a Context
 * that is already resolved.
 */
package app.pickable.android.core.analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingClientFacebook_Factory implements Factory<TrackingClientFacebook> {
  private final Provider<Context> _contextProvider;

  public TrackingClientFacebook_Factory(Provider<Context> _contextProvider) {
    this._contextProvider = _contextProvider;
  }

  @Override
  public TrackingClientFacebook get() {
    // No caching: every call yields a new client.
    return new TrackingClientFacebook(_contextProvider.get());
  }

  public static TrackingClientFacebook_Factory create(Provider<Context> _contextProvider) {
    return new TrackingClientFacebook_Factory(_contextProvider);
  }

  /** Proxies {@link TrackingClientFacebook#TrackingClientFacebook(Context)}. */
  public static TrackingClientFacebook newInstance(Context context) {
    return new TrackingClientFacebook(context);
  }
}
