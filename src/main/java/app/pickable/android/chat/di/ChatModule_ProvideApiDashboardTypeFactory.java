/*
 * Supplies an ApiChatType to Dagger by passing an HTTP transition factory, the current user and a
 * Moshi instance to the module's provideApiDashboardType method. The get method resolves each
 * provider and then calls the static helper, which throws a NullPointerException if the module
 * returns null. No instance is cached here, so every get call asks the module again.
 */
package app.pickable.android.chat.di;

import app.pickable.android.chat.network.ApiChatType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.network.HttpTransitionFactoryType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModule_ProvideApiDashboardTypeFactory implements Factory<ApiChatType> {
  /**
   * Module object whose provideApiDashboardType method does the real construction; the static
   * helper needs it as the receiver.
   */
  private final ChatModule module;

  private final Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<Moshi> moshiProvider;

  public ChatModule_ProvideApiDashboardTypeFactory(
      ChatModule module,
      Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider,
      Provider<CurrentUserType> currentUserProvider,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.httpTransitionFactoryProvider = httpTransitionFactoryProvider;
    this.currentUserProvider = currentUserProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ApiChatType get() {
    // Providers are resolved once per call, in the order the module method takes them.
    return provideApiDashboardType(
        module,
        httpTransitionFactoryProvider.get(),
        currentUserProvider.get(),
        moshiProvider.get());
  }

  public static ChatModule_ProvideApiDashboardTypeFactory create(
      ChatModule module,
      Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider,
      Provider<CurrentUserType> currentUserProvider,
      Provider<Moshi> moshiProvider) {
    return new ChatModule_ProvideApiDashboardTypeFactory(
        module, httpTransitionFactoryProvider, currentUserProvider, moshiProvider);
  }

  public static ApiChatType provideApiDashboardType(
      ChatModule instance,
      HttpTransitionFactoryType httpTransitionFactory,
      CurrentUserType currentUser,
      Moshi moshi) {
    // A null result from the module throws here with the given message, so callers never receive
    // null.
    return Preconditions.checkNotNull(
        instance.provideApiDashboardType(httpTransitionFactory, currentUser, moshi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
