/*
 * Builds Chat objects from an Android Context, the current user, a RemoteConfigType and a Moshi.
 * get resolves the four providers in constructor order and passes the results to newInstance,
 * which calls the Chat constructor, so every call produces a new Chat.
 */
package app.pickable.android.core.telecom.chat;

import android.content.Context;

import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Chat_Factory implements Factory<Chat> {
  // The Context comes from a provider like the other inputs; which Context is bound is decided
  // elsewhere in the graph.
  private final Provider<Context> _contextProvider;

  private final Provider<CurrentUserType> _currentUserProvider;

  private final Provider<RemoteConfigType> _remoteConfigProvider;

  private final Provider<Moshi> _moshiProvider;

  public Chat_Factory(Provider<Context> _contextProvider,
      Provider<CurrentUserType> _currentUserProvider,
      Provider<RemoteConfigType> _remoteConfigProvider, Provider<Moshi> _moshiProvider) {
    this._contextProvider = _contextProvider;
    this._currentUserProvider = _currentUserProvider;
    this._remoteConfigProvider = _remoteConfigProvider;
    this._moshiProvider = _moshiProvider;
  }

  @Override
  public Chat get() {
    // Resolution order is context, user, remote config, Moshi; changing the Chat constructor's
    // parameters requires changing this call and newInstance together.
    return newInstance(_contextProvider.get(), _currentUserProvider.get(),
        _remoteConfigProvider.get(), _moshiProvider.get());
  }

  public static Chat_Factory create(Provider<Context> _contextProvider,
      Provider<CurrentUserType> _currentUserProvider,
      Provider<RemoteConfigType> _remoteConfigProvider, Provider<Moshi> _moshiProvider) {
    return new Chat_Factory(_contextProvider, _currentUserProvider, _remoteConfigProvider, _moshiProvider);
  }

  // Static so a Chat can be built from dependencies already in hand, with no factory instance.
  public static Chat newInstance(Context _context, CurrentUserType _currentUser,
      RemoteConfigType _remoteConfig, Moshi _moshi) {
    return new Chat(_context, _currentUser, _remoteConfig, _moshi);
  }
}
