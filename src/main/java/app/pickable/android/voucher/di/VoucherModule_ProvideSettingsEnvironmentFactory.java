/*
 * Supplies a VoucherEnvironment by passing the current user, an ApiVoucherType, Analytics and a
 * Scheduler to VoucherModule.provideSettingsEnvironment. Each get resolves these four providers
 * and asks the module for a new environment. Sharing is left to the caller, which in
 * DaggerVoucherComponent is a DoubleCheck wrapper, and which also hands in a memoized API voucher
 * provider.
 */
package app.pickable.android.voucher.di;

import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.voucher.VoucherEnvironment;
import app.pickable.android.voucher.network.ApiVoucherType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VoucherModule_ProvideSettingsEnvironmentFactory implements Factory<VoucherEnvironment> {
  private final VoucherModule module;

  private final Provider<CurrentUserType> currentUserProvider;

  // Resolving this provider may itself build an ApiVoucherType unless the supplied provider
  // memoizes.
  private final Provider<ApiVoucherType> apiVoucherProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Scheduler> schedulerProvider;

  public VoucherModule_ProvideSettingsEnvironmentFactory(VoucherModule module,
      Provider<CurrentUserType> currentUserProvider, Provider<ApiVoucherType> apiVoucherProvider,
      Provider<Analytics> analyticsProvider, Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.currentUserProvider = currentUserProvider;
    this.apiVoucherProvider = apiVoucherProvider;
    this.analyticsProvider = analyticsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public VoucherEnvironment get() {
    // Arguments go to the module in the order user, API, analytics, scheduler; create callers must
    // pass the providers in that same order.
    return provideSettingsEnvironment(module, currentUserProvider.get(), apiVoucherProvider.get(), analyticsProvider.get(), schedulerProvider.get());
  }

  public static VoucherModule_ProvideSettingsEnvironmentFactory create(VoucherModule module,
      Provider<CurrentUserType> currentUserProvider, Provider<ApiVoucherType> apiVoucherProvider,
      Provider<Analytics> analyticsProvider, Provider<Scheduler> schedulerProvider) {
    return new VoucherModule_ProvideSettingsEnvironmentFactory(module, currentUserProvider, apiVoucherProvider, analyticsProvider, schedulerProvider);
  }

  // Static entry point that needs no providers; a null environment from the module is turned into
  // a NullPointerException rather than returned.
  public static VoucherEnvironment provideSettingsEnvironment(VoucherModule instance,
      CurrentUserType currentUser, ApiVoucherType apiVoucher, Analytics analytics,
      Scheduler scheduler) {
    return Preconditions.checkNotNull(instance.provideSettingsEnvironment(currentUser, apiVoucher, analytics, scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
