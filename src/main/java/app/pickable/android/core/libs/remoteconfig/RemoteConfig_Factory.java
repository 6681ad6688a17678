/*
 * Supplies RemoteConfig objects to the Dagger graph: get reads a FirebaseRemoteConfig and a Moshi
 * from the two stored providers and passes them to newInstance, which calls the RemoteConfig
 * constructor. No instance is kept, so each get call builds a new RemoteConfig.
 */
package app.pickable.android.core.libs.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RemoteConfig_Factory implements Factory<RemoteConfig> {
  private final Provider<FirebaseRemoteConfig> _firebaseRemoteConfigProvider;

  private final Provider<Moshi> _moshiProvider;

  public RemoteConfig_Factory(Provider<FirebaseRemoteConfig> _firebaseRemoteConfigProvider,
      Provider<Moshi> _moshiProvider) {
    this._firebaseRemoteConfigProvider = _firebaseRemoteConfigProvider;
    this._moshiProvider = _moshiProvider;
  }

  @Override
  public RemoteConfig get() {
    // Both providers are queried again on every call, Firebase first and then Moshi, matching the
    // constructor's parameter order.
    return newInstance(_firebaseRemoteConfigProvider.get(), _moshiProvider.get());
  }

  public static RemoteConfig_Factory create(Provider<FirebaseRemoteConfig> _firebaseRemoteConfigProvider,
      Provider<Moshi> _moshiProvider) {
    return new RemoteConfig_Factory(_firebaseRemoteConfigProvider, _moshiProvider);
  }

  // Static, so code that already holds both dependencies can build a RemoteConfig without going
  // through providers.
  public static RemoteConfig newInstance(FirebaseRemoteConfig _firebaseRemoteConfig,
      Moshi _moshi) {
    return new RemoteConfig(_firebaseRemoteConfig, _moshi);
  }
}
