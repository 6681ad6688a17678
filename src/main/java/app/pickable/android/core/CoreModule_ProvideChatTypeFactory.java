/*
 * Builds ChatType from an Android Context, the current user, remote config and Moshi through
 * CoreModule.provideChatType. get() resolves all four providers in parameter order, then routes
 * through the static provideChatType, which invokes the module and turns a null result into a
 * NullPointerException. No result is stored, so each get() asks the module again unless the
 * component wraps this factory in a caching provider.
 */
package app.pickable.android.core;

import android.content.Context;

import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.core.telecom.chat.ChatType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideChatTypeFactory implements Factory<ChatType> {
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<RemoteConfigType> remoteConfigProvider;

  private final Provider<Moshi> moshiProvider;

  public CoreModule_ProvideChatTypeFactory(CoreModule module, Provider<Context> contextProvider,
      Provider<CurrentUserType> currentUserProvider,
      Provider<RemoteConfigType> remoteConfigProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.currentUserProvider = currentUserProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ChatType get() {
    // Providers are resolved left to right, so the Context provider runs first; if any of them
    // throws, the later providers are not called and the module is never reached.
    return provideChatType(module, contextProvider.get(), currentUserProvider.get(), remoteConfigProvider.get(), moshiProvider.get());
  }

  public static CoreModule_ProvideChatTypeFactory create(CoreModule module,
      Provider<Context> contextProvider, Provider<CurrentUserType> currentUserProvider,
      Provider<RemoteConfigType> remoteConfigProvider, Provider<Moshi> moshiProvider) {
    return new CoreModule_ProvideChatTypeFactory(module, contextProvider, currentUserProvider, remoteConfigProvider, moshiProvider);
  }

  public static ChatType provideChatType(CoreModule instance, Context context,
      CurrentUserType currentUser, RemoteConfigType remoteConfig, Moshi moshi) {
    return Preconditions.checkNotNull(instance.provideChatType(context, currentUser, remoteConfig, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
