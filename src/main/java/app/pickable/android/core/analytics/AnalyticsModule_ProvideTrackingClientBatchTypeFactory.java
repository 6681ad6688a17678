/*
 * Supplies TrackingClientBatchType from AnalyticsModule. The module method takes no inputs, so the
 * factory holds only the module, and get delegates straight to the static provider method.
 */
package app.pickable.android.core.analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvideTrackingClientBatchTypeFactory implements Factory<TrackingClientBatchType> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvideTrackingClientBatchTypeFactory(AnalyticsModule module) {
    this.module = module;
  }

  @Override
  public TrackingClientBatchType get() {
    return provideTrackingClientBatchType(module);
  }

  public static AnalyticsModule_ProvideTrackingClientBatchTypeFactory create(AnalyticsModule module) {
    return new AnalyticsModule_ProvideTrackingClientBatchTypeFactory(module);
  }

  public static TrackingClientBatchType provideTrackingClientBatchType(AnalyticsModule module) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideTrackingClientBatchType(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
