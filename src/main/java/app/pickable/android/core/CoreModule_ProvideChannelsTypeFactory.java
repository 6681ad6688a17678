/*
 * Builds ChannelsType by handing the current user, remote config and Moshi to
 * CoreModule.provideChannelsType. get() resolves the three providers in that order on each call,
 * then the static provideChannelsType invokes the module and rejects null. create() packages the
 * providers so a component can wire this factory without building the module's inputs itself.
 */
package app.pickable.android.core;

import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.core.telecom.channels.ChannelsType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideChannelsTypeFactory implements Factory<ChannelsType> {
  private final CoreModule module;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<RemoteConfigType> remoteConfigProvider;

  private final Provider<Moshi> moshiProvider;

  public CoreModule_ProvideChannelsTypeFactory(CoreModule module,
      Provider<CurrentUserType> currentUserProvider,
      Provider<RemoteConfigType> remoteConfigProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.currentUserProvider = currentUserProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ChannelsType get() {
    // Argument order must match provideChannelsType's parameters; since the three types differ, a
    // mismatch fails to compile rather than silently swapping values.
    return provideChannelsType(module, currentUserProvider.get(), remoteConfigProvider.get(), moshiProvider.get());
  }

  public static CoreModule_ProvideChannelsTypeFactory create(CoreModule module,
      Provider<CurrentUserType> currentUserProvider,
      Provider<RemoteConfigType> remoteConfigProvider, Provider<Moshi> moshiProvider) {
    return new CoreModule_ProvideChannelsTypeFactory(module, currentUserProvider, remoteConfigProvider, moshiProvider);
  }

  public static ChannelsType provideChannelsType(CoreModule instance,
      CurrentUserType currentUser, RemoteConfigType remoteConfig, Moshi moshi) {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideChannelsType(currentUser, remoteConfig, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
