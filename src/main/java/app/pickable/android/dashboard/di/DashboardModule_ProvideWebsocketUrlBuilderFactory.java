/*
 * Supplies a WebsocketUrlBuilder by resolving the current user and passing it to
 * DashboardModule.provideWebsocketUrlBuilder, with a null check on the result. The builder can
 * also be created directly from its constructor, and WebsocketUrlBuilder_Factory follows that
 * path. This factory goes through the module method instead.
 */
package app.pickable.android.dashboard.di;

import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.dashboard.network.WebsocketUrlBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideWebsocketUrlBuilderFactory implements Factory<WebsocketUrlBuilder> {
  private final DashboardModule module;

  private final Provider<CurrentUserType> currentUserTypeProvider;

  public DashboardModule_ProvideWebsocketUrlBuilderFactory(DashboardModule module,
      Provider<CurrentUserType> currentUserTypeProvider) {
    this.module = module;
    this.currentUserTypeProvider = currentUserTypeProvider;
  }

  @Override
  public WebsocketUrlBuilder get() {
    // The current user is fetched when get() runs, so every call passes whatever the provider
    // returns at that moment.
    return provideWebsocketUrlBuilder(module, currentUserTypeProvider.get());
  }

  public static DashboardModule_ProvideWebsocketUrlBuilderFactory create(DashboardModule module,
      Provider<CurrentUserType> currentUserTypeProvider) {
    return new DashboardModule_ProvideWebsocketUrlBuilderFactory(module, currentUserTypeProvider);
  }

  public static WebsocketUrlBuilder provideWebsocketUrlBuilder(DashboardModule module,
      CurrentUserType currentUser) {
    // A null builder from the module surfaces as a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideWebsocketUrlBuilder(currentUser), "Cannot return null from a non-@Nullable @Provides method");
  }
}
