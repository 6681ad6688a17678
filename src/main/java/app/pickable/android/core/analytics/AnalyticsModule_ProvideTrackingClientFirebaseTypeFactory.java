/*
 * Supplies TrackingClientFirebaseType by passing a Context and the current user to
 * AnalyticsModule. The factory keeps the module and both Providers, and get resolves them in that
 * order. It then delegates to the static provideTrackingClientFirebaseType, which rejects a null
 * result. create builds a factory from the same three inputs.
 */
package app.pickable.android.core.analytics;

import android.content.Context;

import app.pickable.android.core.libs.CurrentUserType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideTrackingClientFirebaseTypeFactory implements Factory<TrackingClientFirebaseType> {
  private final AnalyticsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CurrentUserType> currentUserProvider;

  public AnalyticsModule_ProvideTrackingClientFirebaseTypeFactory(AnalyticsModule module,
      Provider<Context> contextProvider, Provider<CurrentUserType> currentUserProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.currentUserProvider = currentUserProvider;
  }

  /**
   * Nothing is cached: each call reads both Providers and invokes the module method again.
   */
  @Override
  public TrackingClientFirebaseType get() {
    return provideTrackingClientFirebaseType(module, contextProvider.get(), currentUserProvider.get());
  }

  public static AnalyticsModule_ProvideTrackingClientFirebaseTypeFactory create(
      AnalyticsModule module, Provider<Context> contextProvider,
      Provider<CurrentUserType> currentUserProvider) {
    return new AnalyticsModule_ProvideTrackingClientFirebaseTypeFactory(module, contextProvider, currentUserProvider);
  }

  public static TrackingClientFirebaseType provideTrackingClientFirebaseType(
      AnalyticsModule module, Context context, CurrentUserType currentUser) {
    // If the module returns null, checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideTrackingClientFirebaseType(context, currentUser), "Cannot return null from a non-@Nullable @Provides method");
  }
}
