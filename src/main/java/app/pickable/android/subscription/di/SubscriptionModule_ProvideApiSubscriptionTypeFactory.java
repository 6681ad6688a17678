/*
 * Builds an ApiSubscriptionType by pulling an HTTP transition factory, the current user and a
 * Moshi instance from their providers and passing them to the module's provider method. get()
 * resolves the three dependencies and delegates to the static provideApiSubscriptionType, which
 * rejects a null result. Caching comes only from whoever wraps this factory, such as the
 * DoubleCheck in the subscription component.
 */
package app.pickable.android.subscription.di;

import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.network.HttpTransitionFactoryType;
import app.pickable.android.subscription.network.ApiSubscriptionType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubscriptionModule_ProvideApiSubscriptionTypeFactory
    implements Factory<ApiSubscriptionType> {
  private final SubscriptionModule module;

  private final Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * Only stores the providers; no dependency is resolved until get() is called.
   */
  public SubscriptionModule_ProvideApiSubscriptionTypeFactory(
      SubscriptionModule module,
      Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider,
      Provider<CurrentUserType> currentUserProvider,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.httpTransitionFactoryProvider = httpTransitionFactoryProvider;
    this.currentUserProvider = currentUserProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ApiSubscriptionType get() {
    // Nothing is cached here: every call asks each provider again and invokes the module method
    // again.
    return provideApiSubscriptionType(
        module,
        httpTransitionFactoryProvider.get(),
        currentUserProvider.get(),
        moshiProvider.get());
  }

  public static SubscriptionModule_ProvideApiSubscriptionTypeFactory create(
      SubscriptionModule module,
      Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider,
      Provider<CurrentUserType> currentUserProvider,
      Provider<Moshi> moshiProvider) {
    return new SubscriptionModule_ProvideApiSubscriptionTypeFactory(
        module, httpTransitionFactoryProvider, currentUserProvider, moshiProvider);
  }

  public static ApiSubscriptionType provideApiSubscriptionType(
      SubscriptionModule instance,
      HttpTransitionFactoryType httpTransitionFactory,
      CurrentUserType currentUser,
      Moshi moshi) {
    // A null from the module method throws a NullPointerException carrying this message instead of
    // being returned.
    return Preconditions.checkNotNull(
        instance.provideApiSubscriptionType(httpTransitionFactory, currentUser, moshi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
