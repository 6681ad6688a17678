/*
 * Supplies an ApiVoucherType by passing an HTTP transition factory, the current user and a Moshi
 * instance to VoucherModule.provideApiVoucherType. The instance get builds a new value on every
 * call; sharing happens only where a caller wraps it, as DaggerVoucherComponent does with
 * DoubleCheck.
 */
package app.pickable.android.voucher.di;

import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.network.HttpTransitionFactoryType;
import app.pickable.android.voucher.network.ApiVoucherType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VoucherModule_ProvideApiVoucherTypeFactory implements Factory<ApiVoucherType> {
  private final VoucherModule module;

  private final Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<Moshi> moshiProvider;

  public VoucherModule_ProvideApiVoucherTypeFactory(VoucherModule module,
      Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider,
      Provider<CurrentUserType> currentUserProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.httpTransitionFactoryProvider = httpTransitionFactoryProvider;
    this.currentUserProvider = currentUserProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ApiVoucherType get() {
    // All three dependencies are resolved at call time, so a later get can see different user or
    // factory objects if their providers change.
    return provideApiVoucherType(module, httpTransitionFactoryProvider.get(), currentUserProvider.get(), moshiProvider.get());
  }

  // Stores the providers without calling them; nothing is resolved until get.
  public static VoucherModule_ProvideApiVoucherTypeFactory create(VoucherModule module,
      Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider,
      Provider<CurrentUserType> currentUserProvider, Provider<Moshi> moshiProvider) {
    return new VoucherModule_ProvideApiVoucherTypeFactory(module, httpTransitionFactoryProvider, currentUserProvider, moshiProvider);
  }

  // Usable without providers when the arguments are already at hand; a null from the module
  // becomes a NullPointerException with the message below.
  public static ApiVoucherType provideApiVoucherType(VoucherModule instance,
      HttpTransitionFactoryType httpTransitionFactory, CurrentUserType currentUser, Moshi moshi) {
    return Preconditions.checkNotNull(instance.provideApiVoucherType(httpTransitionFactory, currentUser, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
