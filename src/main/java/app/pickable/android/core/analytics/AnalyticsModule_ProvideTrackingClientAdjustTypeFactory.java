/*
 * Supplies TrackingClientAdjustType by passing a Context, the current user and a Locale to
 * AnalyticsModule. get pulls one value from each of the three Providers and delegates to the
 * static provideTrackingClientAdjustType, which checks the module's result for null.
 */
package app.pickable.android.core.analytics;

import android.content.Context;

import app.pickable.android.core.libs.CurrentUserType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideTrackingClientAdjustTypeFactory implements Factory<TrackingClientAdjustType> {
  private final AnalyticsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<Locale> localeProvider;

  public AnalyticsModule_ProvideTrackingClientAdjustTypeFactory(AnalyticsModule module,
      Provider<Context> contextProvider, Provider<CurrentUserType> currentUserProvider,
      Provider<Locale> localeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.currentUserProvider = currentUserProvider;
    this.localeProvider = localeProvider;
  }

  /**
   * Providers are read in argument order: context, then current user, then locale. A fresh lookup
   * happens on every call, and nothing is cached here.
   */
  @Override
  public TrackingClientAdjustType get() {
    return provideTrackingClientAdjustType(module, contextProvider.get(), currentUserProvider.get(), localeProvider.get());
  }

  public static AnalyticsModule_ProvideTrackingClientAdjustTypeFactory create(AnalyticsModule module,
      Provider<Context> contextProvider, Provider<CurrentUserType> currentUserProvider,
      Provider<Locale> localeProvider) {
    return new AnalyticsModule_ProvideTrackingClientAdjustTypeFactory(module, contextProvider, currentUserProvider, localeProvider);
  }

  public static TrackingClientAdjustType provideTrackingClientAdjustType(AnalyticsModule module,
      Context context, CurrentUserType currentUser, Locale locale) {
    // A null from the module method fails here with NullPointerException rather than reaching the
    // injection site.
    return Preconditions.checkNotNull(module.provideTrackingClientAdjustType(context, currentUser, locale), "Cannot return null from a non-@Nullable @Provides method");
  }
}
