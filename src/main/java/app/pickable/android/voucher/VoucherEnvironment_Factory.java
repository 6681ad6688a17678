/*
 * Builds a VoucherEnvironment by constructor injection from four providers: current user, voucher
 * API client, analytics and scheduler. Unlike the subscription factories, no module is involved.
 * get() resolves each provider and calls the VoucherEnvironment constructor directly, so every
 * call yields a new instance unless the caller caches this factory's output.
 */
package app.pickable.android.voucher;

import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.voucher.network.ApiVoucherType;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VoucherEnvironment_Factory implements Factory<VoucherEnvironment> {
  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<ApiVoucherType> apiVoucherProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Scheduler> schedulerProvider;

  public VoucherEnvironment_Factory(
      Provider<CurrentUserType> currentUserProvider,
      Provider<ApiVoucherType> apiVoucherProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Scheduler> schedulerProvider) {
    this.currentUserProvider = currentUserProvider;
    this.apiVoucherProvider = apiVoucherProvider;
    this.analyticsProvider = analyticsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public VoucherEnvironment get() {
    // Providers are read in constructor-argument order, and because new is used, two calls never
    // return the same instance.
    return new VoucherEnvironment(
        currentUserProvider.get(),
        apiVoucherProvider.get(),
        analyticsProvider.get(),
        schedulerProvider.get());
  }

  public static VoucherEnvironment_Factory create(
      Provider<CurrentUserType> currentUserProvider,
      Provider<ApiVoucherType> apiVoucherProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Scheduler> schedulerProvider) {
    return new VoucherEnvironment_Factory(
        currentUserProvider, apiVoucherProvider, analyticsProvider, schedulerProvider);
  }

  /**
   * Builds an environment straight from ready values, with no providers involved, for callers that
   * already hold the four dependencies.
   */
  public static VoucherEnvironment newInstance(
      CurrentUserType currentUser, ApiVoucherType apiVoucher, Analytics analytics, Scheduler scheduler) {
    return new VoucherEnvironment(currentUser, apiVoucher, analytics, scheduler);
  }
}
