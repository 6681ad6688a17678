/*
 * Supplies RemoteConfigType by combining a FirebaseRemoteConfig and a Moshi instance from their
 * providers in CoreModule.provideRemoteConfigType. Because both arrive through providers, their
 * own bindings decide whether instances are reused; this factory keeps no copy of either. The
 * static helper rejects a null result from the module with a NullPointerException.
 */
package app.pickable.android.core;

import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideRemoteConfigTypeFactory implements Factory<RemoteConfigType> {
  private final CoreModule module;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<Moshi> moshiProvider;

  public CoreModule_ProvideRemoteConfigTypeFactory(CoreModule module,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public RemoteConfigType get() {
    // Arguments are resolved left to right, so the remote config provider runs before the Moshi
    // provider, and a failure in it means Moshi is never requested.
    return provideRemoteConfigType(module, firebaseRemoteConfigProvider.get(), moshiProvider.get());
  }

  public static CoreModule_ProvideRemoteConfigTypeFactory create(CoreModule module,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<Moshi> moshiProvider) {
    return new CoreModule_ProvideRemoteConfigTypeFactory(module, firebaseRemoteConfigProvider, moshiProvider);
  }

  public static RemoteConfigType provideRemoteConfigType(CoreModule instance,
      FirebaseRemoteConfig firebaseRemoteConfig, Moshi moshi) {
    // Also callable directly with ready-made arguments, bypassing the providers.
    return Preconditions.checkNotNull(instance.provideRemoteConfigType(firebaseRemoteConfig, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
