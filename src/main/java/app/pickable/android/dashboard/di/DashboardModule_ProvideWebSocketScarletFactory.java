/*
 * Supplies the Scarlet web-socket client, which is built from three inputs: a WebsocketUrlBuilder,
 * an OkHttpClient and a Lifecycle. On each get() the three providers are resolved and handed to
 * DashboardModule.provideWebSocketScarlet, and a null result is rejected. In this document, the
 * Lifecycle and WebsocketUrlBuilder are the types produced by the neighbouring module factories.
 * The resulting Scarlet is the type the web-socket service factory takes as input.
 */
package app.pickable.android.dashboard.di;

import app.pickable.android.dashboard.network.WebsocketUrlBuilder;

import com.tinder.scarlet.Lifecycle;
import com.tinder.scarlet.Scarlet;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DashboardModule_ProvideWebSocketScarletFactory implements Factory<Scarlet> {
  private final DashboardModule module;

  private final Provider<WebsocketUrlBuilder> websocketUrlBuilderProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Lifecycle> lifecycleProvider;

  /**
   * Keeps the three providers unresolved; this lets the URL builder, the HTTP client and the
   * lifecycle each be created lazily.
   */
  public DashboardModule_ProvideWebSocketScarletFactory(DashboardModule module,
      Provider<WebsocketUrlBuilder> websocketUrlBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Lifecycle> lifecycleProvider) {
    this.module = module;
    this.websocketUrlBuilderProvider = websocketUrlBuilderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public Scarlet get() {
    // Resolution order is URL builder, then HTTP client, then lifecycle; if an earlier one fails,
    // the later ones are not requested.
    return provideWebSocketScarlet(module, websocketUrlBuilderProvider.get(), okHttpClientProvider.get(), lifecycleProvider.get());
  }

  public static DashboardModule_ProvideWebSocketScarletFactory create(DashboardModule module,
      Provider<WebsocketUrlBuilder> websocketUrlBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Lifecycle> lifecycleProvider) {
    return new DashboardModule_ProvideWebSocketScarletFactory(module, websocketUrlBuilderProvider, okHttpClientProvider, lifecycleProvider);
  }

  /**
   * Arguments pass straight through to the module in the same order, with no transformation.
   */
  public static Scarlet provideWebSocketScarlet(DashboardModule module,
      WebsocketUrlBuilder websocketUrlBuilder, OkHttpClient okHttpClient, Lifecycle lifecycle) {
    // Throws a NullPointerException with this message if the module returns null instead of a
    // Scarlet.
    return Preconditions.checkNotNull(module.provideWebSocketScarlet(websocketUrlBuilder, okHttpClient, lifecycle), "Cannot return null from a non-@Nullable @Provides method");
  }
}
