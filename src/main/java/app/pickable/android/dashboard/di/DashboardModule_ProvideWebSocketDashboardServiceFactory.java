/*
 * Supplies the WebSocketDashboardService by resolving a Scarlet instance and passing it to
 * DashboardModule.provideWebSocketDashboardService. The Scarlet is requested again on every get().
 * A null result from the module is turned into an exception instead of being returned.
 */
package app.pickable.android.dashboard.di;

import app.pickable.android.dashboard.network.WebSocketDashboardService;

import com.tinder.scarlet.Scarlet;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideWebSocketDashboardServiceFactory implements Factory<WebSocketDashboardService> {
  private final DashboardModule module;

  private final Provider<Scarlet> scarletProvider;

  public DashboardModule_ProvideWebSocketDashboardServiceFactory(DashboardModule module,
      Provider<Scarlet> scarletProvider) {
    this.module = module;
    this.scarletProvider = scarletProvider;
  }

  @Override
  public WebSocketDashboardService get() {
    // The Scarlet provider is asked only here, so its creation is deferred until the service is
    // first needed.
    return provideWebSocketDashboardService(module, scarletProvider.get());
  }

  public static DashboardModule_ProvideWebSocketDashboardServiceFactory create(
      DashboardModule module, Provider<Scarlet> scarletProvider) {
    return new DashboardModule_ProvideWebSocketDashboardServiceFactory(module, scarletProvider);
  }

  public static WebSocketDashboardService provideWebSocketDashboardService(DashboardModule module,
      Scarlet scarlet) {
    // A module method that returns null makes this throw a NullPointerException with the given
    // message.
    return Preconditions.checkNotNull(module.provideWebSocketDashboardService(scarlet), "Cannot return null from a non-@Nullable @Provides method");
  }
}
