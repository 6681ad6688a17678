/*
 * Builds Analytics by calling its constructor directly with four tracking clients, without going
 * through AnalyticsModule. get pulls each client from its Provider and constructs a new Analytics.
 * create wraps four Providers in a factory, and newInstance calls the constructor with clients
 * that are already resolved.
 */
package app.pickable.android.core.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Analytics_Factory implements Factory<Analytics> {
  /**
   * The four Provider fields map one-to-one, in order, to the Analytics constructor parameters
   * (Adjust, Facebook, Firebase, Batch).
   */
  private final Provider<TrackingClientAdjustType> _adjustClientProvider;

  private final Provider<TrackingClientFacebookType> _facebookClientProvider;

  private final Provider<TrackingClientFirebaseType> _firebaseClientProvider;

  private final Provider<TrackingClientBatchType> _batchClientProvider;

  public Analytics_Factory(Provider<TrackingClientAdjustType> _adjustClientProvider,
      Provider<TrackingClientFacebookType> _facebookClientProvider,
      Provider<TrackingClientFirebaseType> _firebaseClientProvider,
      Provider<TrackingClientBatchType> _batchClientProvider) {
    this._adjustClientProvider = _adjustClientProvider;
    this._facebookClientProvider = _facebookClientProvider;
    this._firebaseClientProvider = _firebaseClientProvider;
    this._batchClientProvider = _batchClientProvider;
  }

  /**
   * Every call creates a new Analytics object. The clients passed to it come from the Providers,
   * which are evaluated left to right.
   */
  @Override
  public Analytics get() {
    return new Analytics(_adjustClientProvider.get(), _facebookClientProvider.get(), _firebaseClientProvider.get(), _batchClientProvider.get());
  }

  public static Analytics_Factory create(Provider<TrackingClientAdjustType> _adjustClientProvider,
      Provider<TrackingClientFacebookType> _facebookClientProvider,
      Provider<TrackingClientFirebaseType> _firebaseClientProvider,
      Provider<TrackingClientBatchType> _batchClientProvider) {
    return new Analytics_Factory(_adjustClientProvider, _facebookClientProvider, _firebaseClientProvider, _batchClientProvider);
  }

  /** Proxies {@link Analytics#Analytics(TrackingClientAdjustType, TrackingClientFacebookType, TrackingClientFirebaseType, TrackingClientBatchType)}. */
  public static Analytics newInstance(TrackingClientAdjustType _adjustClient,
      TrackingClientFacebookType _facebookClient, TrackingClientFirebaseType _firebaseClient,
      TrackingClientBatchType _batchClient) {
    // Same construction as get, but with clients the caller already has, so no Provider is
    // consulted.
    return new Analytics(_adjustClient, _facebookClient, _firebaseClient, _batchClient);
  }
}
