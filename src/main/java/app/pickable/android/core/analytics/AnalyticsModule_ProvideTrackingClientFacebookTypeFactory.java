/*
 * Supplies TrackingClientFacebookType by passing a Context to AnalyticsModule. get reads the
 * Context Provider once per call and delegates to the static provideTrackingClientFacebookType,
 * which refuses a null result.
 */
package app.pickable.android.core.analytics;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideTrackingClientFacebookTypeFactory implements Factory<TrackingClientFacebookType> {
  private final AnalyticsModule module;

  private final Provider<Context> contextProvider;

  public AnalyticsModule_ProvideTrackingClientFacebookTypeFactory(AnalyticsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * The Context Provider and the module method are both called on every invocation; nothing is
   * cached here.
   */
  @Override
  public TrackingClientFacebookType get() {
    return provideTrackingClientFacebookType(module, contextProvider.get());
  }

  public static AnalyticsModule_ProvideTrackingClientFacebookTypeFactory create(
      AnalyticsModule module, Provider<Context> contextProvider) {
    return new AnalyticsModule_ProvideTrackingClientFacebookTypeFactory(module, contextProvider);
  }

  public static TrackingClientFacebookType provideTrackingClientFacebookType(AnalyticsModule module,
      Context context) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideTrackingClientFacebookType(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
