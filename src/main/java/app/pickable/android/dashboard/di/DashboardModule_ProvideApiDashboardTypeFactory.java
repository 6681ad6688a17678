/*
 * Supplies an ApiDashboardType by delegating to DashboardModule.provideApiDashboardType. The
 * constructor or create stores the module and four providers. Each get pulls the HTTP transition
 * factory, websocket service, current user and Moshi from those providers and passes them in that
 * order to the static provideApiDashboardType helper. That helper calls the module and turns a
 * null result into a NullPointerException.
 */
package app.pickable.android.dashboard.di;

import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.network.HttpTransitionFactoryType;
import app.pickable.android.dashboard.network.ApiDashboardType;
import app.pickable.android.dashboard.network.WebSocketDashboardService;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This factory itself does no caching. Its result is shared only because DaggerDashboardComponent
 * wraps it with DoubleCheck.
 */
public final class DashboardModule_ProvideApiDashboardTypeFactory implements Factory<ApiDashboardType> {
  private final DashboardModule module;

  private final Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider;

  private final Provider<WebSocketDashboardService> webSocketDashboardServiceProvider;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<Moshi> moshiProvider;

  public DashboardModule_ProvideApiDashboardTypeFactory(DashboardModule module,
      Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider,
      Provider<WebSocketDashboardService> webSocketDashboardServiceProvider,
      Provider<CurrentUserType> currentUserProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.httpTransitionFactoryProvider = httpTransitionFactoryProvider;
    this.webSocketDashboardServiceProvider = webSocketDashboardServiceProvider;
    this.currentUserProvider = currentUserProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ApiDashboardType get() {
    // The four providers are queried in parameter order on every call, so a second get can trigger
    // a second module call with freshly fetched dependencies.
    return provideApiDashboardType(module, httpTransitionFactoryProvider.get(), webSocketDashboardServiceProvider.get(), currentUserProvider.get(), moshiProvider.get());
  }

  public static DashboardModule_ProvideApiDashboardTypeFactory create(DashboardModule module,
      Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider,
      Provider<WebSocketDashboardService> webSocketDashboardServiceProvider,
      Provider<CurrentUserType> currentUserProvider, Provider<Moshi> moshiProvider) {
    return new DashboardModule_ProvideApiDashboardTypeFactory(module, httpTransitionFactoryProvider, webSocketDashboardServiceProvider, currentUserProvider, moshiProvider);
  }

  /**
   * Static so that code holding the values directly can call the module without going through
   * providers.
   */
  public static ApiDashboardType provideApiDashboardType(DashboardModule instance,
      HttpTransitionFactoryType httpTransitionFactory,
      WebSocketDashboardService webSocketDashboardService, CurrentUserType currentUser,
      Moshi moshi) {
    // The module method's return is checked against null, and a null fails here with the message
    // below instead of reaching consumers such as the dashboard environment.
    return Preconditions.checkNotNull(instance.provideApiDashboardType(httpTransitionFactory, webSocketDashboardService, currentUser, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
