/*
 * Builds a SubscriptionEnvironment from six dependencies (current user, subscription API client,
 * analytics, scheduler, remote config and Moshi) by resolving each provider and handing the values
 * to the module's provider method. The work is split: get() resolves the providers, and the static
 * provideSubscriptionEnvironment calls the module and rejects null. In the subscription component
 * the API provider given here is memoized, so repeated get() calls reuse one API client, while
 * this factory itself caches nothing.
 */
package app.pickable.android.subscription.di;

import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.subscription.SubscriptionEnvironment;
import app.pickable.android.subscription.network.ApiSubscriptionType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SubscriptionModule_ProvideSubscriptionEnvironmentFactory
    implements Factory<SubscriptionEnvironment> {
  private final SubscriptionModule module;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<ApiSubscriptionType> apiSubscriptionProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<RemoteConfigType> remoteConfigProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * Every provider here has a distinct type, so passing them in the wrong order fails to compile
   * rather than silently miswiring.
   */
  public SubscriptionModule_ProvideSubscriptionEnvironmentFactory(
      SubscriptionModule module,
      Provider<CurrentUserType> currentUserProvider,
      Provider<ApiSubscriptionType> apiSubscriptionProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<RemoteConfigType> remoteConfigProvider,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.currentUserProvider = currentUserProvider;
    this.apiSubscriptionProvider = apiSubscriptionProvider;
    this.analyticsProvider = analyticsProvider;
    this.schedulerProvider = schedulerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public SubscriptionEnvironment get() {
    // Each call resolves all six providers anew before calling the module, so any provider that is
    // not memoized yields a fresh value every time.
    return provideSubscriptionEnvironment(
        module,
        currentUserProvider.get(),
        apiSubscriptionProvider.get(),
        analyticsProvider.get(),
        schedulerProvider.get(),
        remoteConfigProvider.get(),
        moshiProvider.get());
  }

  /**
   * Static counterpart to the constructor, which the subscription component's initialize uses to
   * build this factory.
   */
  public static SubscriptionModule_ProvideSubscriptionEnvironmentFactory create(
      SubscriptionModule module,
      Provider<CurrentUserType> currentUserProvider,
      Provider<ApiSubscriptionType> apiSubscriptionProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<RemoteConfigType> remoteConfigProvider,
      Provider<Moshi> moshiProvider) {
    return new SubscriptionModule_ProvideSubscriptionEnvironmentFactory(
        module,
        currentUserProvider,
        apiSubscriptionProvider,
        analyticsProvider,
        schedulerProvider,
        remoteConfigProvider,
        moshiProvider);
  }

  public static SubscriptionEnvironment provideSubscriptionEnvironment(
      SubscriptionModule instance,
      CurrentUserType currentUser,
      ApiSubscriptionType apiSubscription,
      Analytics analytics,
      Scheduler scheduler,
      RemoteConfigType remoteConfig,
      Moshi moshi) {
    // A null from the module method throws a NullPointerException with this message rather than
    // reaching the caller.
    return Preconditions.checkNotNull(
        instance.provideSubscriptionEnvironment(
            currentUser, apiSubscription, analytics, scheduler, remoteConfig, moshi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
