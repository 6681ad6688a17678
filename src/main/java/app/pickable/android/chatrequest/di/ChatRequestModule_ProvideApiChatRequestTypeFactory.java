/*
 * Lets Dagger obtain an ApiChatRequestType from a ChatRequestModule's provideApiChatRequestType
 * method, given providers for the HTTP transition factory, the current user and Moshi. create
 * stores the module and the providers. get resolves the three providers on each call and routes
 * them through the static helper, which invokes the module method and rejects a null result.
 */
package app.pickable.android.chatrequest.di;

import app.pickable.android.chatrequest.network.ApiChatRequestType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.network.HttpTransitionFactoryType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatRequestModule_ProvideApiChatRequestTypeFactory implements Factory<ApiChatRequestType> {
  /**
   * The module whose provideApiChatRequestType method chooses which ApiChatRequestType
   * implementation is returned.
   */
  private final ChatRequestModule module;

  private final Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider;

  private final Provider<CurrentUserType> currentUserProvider;

  private final Provider<Moshi> moshiProvider;

  public ChatRequestModule_ProvideApiChatRequestTypeFactory(ChatRequestModule module,
      Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider,
      Provider<CurrentUserType> currentUserProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.httpTransitionFactoryProvider = httpTransitionFactoryProvider;
    this.currentUserProvider = currentUserProvider;
    this.moshiProvider = moshiProvider;
  }

  /**
   * The three providers are queried left to right before the module is called, so an exception
   * from any of them means the module method never runs.
   */
  @Override
  public ApiChatRequestType get() {
    return provideApiChatRequestType(module, httpTransitionFactoryProvider.get(), currentUserProvider.get(), moshiProvider.get());
  }

  public static ChatRequestModule_ProvideApiChatRequestTypeFactory create(
      ChatRequestModule module,
      Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider,
      Provider<CurrentUserType> currentUserProvider, Provider<Moshi> moshiProvider) {
    return new ChatRequestModule_ProvideApiChatRequestTypeFactory(module, httpTransitionFactoryProvider, currentUserProvider, moshiProvider);
  }

  /**
   * Throws NullPointerException with the given message if the module method returns null, so a
   * caller of get receives either a non-null ApiChatRequestType or an exception. Callers that
   * already hold resolved values can call this helper directly.
   */
  public static ApiChatRequestType provideApiChatRequestType(ChatRequestModule instance,
      HttpTransitionFactoryType httpTransitionFactory, CurrentUserType currentUser, Moshi moshi) {
    return Preconditions.checkNotNull(instance.provideApiChatRequestType(httpTransitionFactory, currentUser, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
