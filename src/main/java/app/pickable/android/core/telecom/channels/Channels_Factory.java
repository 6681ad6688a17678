/*
 * Builds Channels objects from the current user, a RemoteConfigType and a Moshi, each taken from
 * its own provider on every get call and passed straight to the Channels constructor. The remote
 * config arrives as the interface type, so any RemoteConfigType binding in the graph can be
 * supplied.
 */
package app.pickable.android.core.telecom.channels;

import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Channels_Factory implements Factory<Channels> {
  private final Provider<CurrentUserType> _currentUserProvider;

  private final Provider<RemoteConfigType> _remoteConfigProvider;

  private final Provider<Moshi> _moshiProvider;

  public Channels_Factory(Provider<CurrentUserType> _currentUserProvider,
      Provider<RemoteConfigType> _remoteConfigProvider, Provider<Moshi> _moshiProvider) {
    this._currentUserProvider = _currentUserProvider;
    this._remoteConfigProvider = _remoteConfigProvider;
    this._moshiProvider = _moshiProvider;
  }

  @Override
  public Channels get() {
    // All three providers are queried on each call, in the order user, remote config, Moshi, so
    // each Channels gets the current values.
    return newInstance(_currentUserProvider.get(), _remoteConfigProvider.get(), _moshiProvider.get());
  }

  public static Channels_Factory create(Provider<CurrentUserType> _currentUserProvider,
      Provider<RemoteConfigType> _remoteConfigProvider, Provider<Moshi> _moshiProvider) {
    return new Channels_Factory(_currentUserProvider, _remoteConfigProvider, _moshiProvider);
  }

  // Static entry point for building Channels from values the caller already has, skipping the
  // providers.
  public static Channels newInstance(CurrentUserType _currentUser,
      RemoteConfigType _remoteConfig, Moshi _moshi) {
    return new Channels(_currentUser, _remoteConfig, _moshi);
  }
}
