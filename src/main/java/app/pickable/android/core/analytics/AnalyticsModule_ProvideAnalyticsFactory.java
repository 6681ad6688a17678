/*
 * Supplies an Analytics object for Dagger by asking AnalyticsModule to build it from four tracking
 * clients. The factory holds the module and one Provider per client. get resolves each Provider
 * and hands the results to the static provideAnalytics, which calls the module method and rejects
 * a null result. The static create and provideAnalytics let callers build the factory, or the
 * value itself, without an existing factory instance.
 */
package app.pickable.android.core.analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideAnalyticsFactory implements Factory<Analytics> {
  /**
   * Module whose provideAnalytics method does the actual construction; the same module is used by
   * every call to get.
   */
  private final AnalyticsModule module;

  private final Provider<TrackingClientAdjustType> trackingClientAdjustProvider;

  private final Provider<TrackingClientFacebookType> trackingClientFacebookProvider;

  private final Provider<TrackingClientFirebaseType> trackingClientFirebaseProvider;

  private final Provider<TrackingClientBatchType> trackingClientBatchProvider;

  public AnalyticsModule_ProvideAnalyticsFactory(
      AnalyticsModule module,
      Provider<TrackingClientAdjustType> trackingClientAdjustProvider,
      Provider<TrackingClientFacebookType> trackingClientFacebookProvider,
      Provider<TrackingClientFirebaseType> trackingClientFirebaseProvider,
      Provider<TrackingClientBatchType> trackingClientBatchProvider) {
    this.module = module;
    this.trackingClientAdjustProvider = trackingClientAdjustProvider;
    this.trackingClientFacebookProvider = trackingClientFacebookProvider;
    this.trackingClientFirebaseProvider = trackingClientFirebaseProvider;
    this.trackingClientBatchProvider = trackingClientBatchProvider;
  }

  /**
   * Each call asks every Provider again, left to right (Adjust, Facebook, Firebase, Batch).
   * Whether the same clients come back each time depends on those Providers, not on this factory.
   */
  @Override
  public Analytics get() {
    return provideAnalytics(module, trackingClientAdjustProvider.get(), trackingClientFacebookProvider.get(), trackingClientFirebaseProvider.get(), trackingClientBatchProvider.get());
  }

  public static AnalyticsModule_ProvideAnalyticsFactory create(AnalyticsModule module,
      Provider<TrackingClientAdjustType> trackingClientAdjustProvider,
      Provider<TrackingClientFacebookType> trackingClientFacebookProvider,
      Provider<TrackingClientFirebaseType> trackingClientFirebaseProvider,
      Provider<TrackingClientBatchType> trackingClientBatchProvider) {
    return new AnalyticsModule_ProvideAnalyticsFactory(module, trackingClientAdjustProvider, trackingClientFacebookProvider, trackingClientFirebaseProvider, trackingClientBatchProvider);
  }

  public static Analytics provideAnalytics(AnalyticsModule module,
      TrackingClientAdjustType trackingClientAdjust,
      TrackingClientFacebookType trackingClientFacebook,
      TrackingClientFirebaseType trackingClientFirebase,
      TrackingClientBatchType trackingClientBatch) {
    // checkNotNull throws NullPointerException with this message if the module returns null, so
    // callers never receive a null Analytics from here.
    return Preconditions.checkNotNull(module.provideAnalytics(trackingClientAdjust, trackingClientFacebook, trackingClientFirebase, trackingClientBatch), "Cannot return null from a non-@Nullable @Provides method");
  }
}
