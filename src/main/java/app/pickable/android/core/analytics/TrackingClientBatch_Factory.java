/*
 * Builds TrackingClientBatch through its no-argument constructor. The factory therefore has no
 * state, and one shared instance is returned by every create call.
 */
package app.pickable.android.core.analytics;

import dagger.internal.Factory;

public final class TrackingClientBatch_Factory implements Factory<TrackingClientBatch> {
  private static final TrackingClientBatch_Factory INSTANCE = new TrackingClientBatch_Factory();

  @Override
  public TrackingClientBatch get() {
    // A new client object comes back on each call, even though the factory itself is shared.
    return new TrackingClientBatch();
  }

  public static TrackingClientBatch_Factory create() {
    return INSTANCE;
  }

  /** Proxies {@link TrackingClientBatch#TrackingClientBatch()}. */
  public static TrackingClientBatch newInstance() {
    return new TrackingClientBatch();
  }
}
