/*
 * Produces a ChatRequestEnvironment through a ChatRequestModule's provideChatRequestEnvironment
 * method. The factory keeps the module plus seven providers: the chat request API, remote config,
 * Moshi, analytics, app messages, an RxJava Scheduler and the current user. get resolves all seven
 * on each call and passes them with the module to the static helper, which calls the module method
 * and turns a null result into an exception. This differs from ChatRequestEnvironment_Factory,
 * which calls the environment's constructor directly, because here the module method decides how
 * the environment is built.
 */
package app.pickable.android.chatrequest.di;

import app.pickable.android.chatrequest.ChatRequestEnvironment;
import app.pickable.android.chatrequest.network.ApiChatRequestType;
import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.AppMessagesType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ChatRequestModule_ProvideChatRequestEnvironmentFactory implements Factory<ChatRequestEnvironment> {
  /**
   * The same module instance is called on every get, so any state it keeps is shared by all
   * environments this factory builds.
   */
  private final ChatRequestModule module;

  private final Provider<ApiChatRequestType> apiChatRequestProvider;

  private final Provider<RemoteConfigType> remoteConfigProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<AppMessagesType> appMessagesProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<CurrentUserType> currentUserProvider;

  /**
   * Stores the module and the providers without calling either, and leaves all resolution to get.
   */
  public ChatRequestModule_ProvideChatRequestEnvironmentFactory(ChatRequestModule module,
      Provider<ApiChatRequestType> apiChatRequestProvider,
      Provider<RemoteConfigType> remoteConfigProvider, Provider<Moshi> moshiProvider,
      Provider<Analytics> analyticsProvider, Provider<AppMessagesType> appMessagesProvider,
      Provider<Scheduler> schedulerProvider, Provider<CurrentUserType> currentUserProvider) {
    this.module = module;
    this.apiChatRequestProvider = apiChatRequestProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.moshiProvider = moshiProvider;
    this.analyticsProvider = analyticsProvider;
    this.appMessagesProvider = appMessagesProvider;
    this.schedulerProvider = schedulerProvider;
    this.currentUserProvider = currentUserProvider;
  }

  /**
   * Each get calls the module method anew after querying the seven providers left to right. An
   * exception from any provider stops the chain before the module is reached.
   */
  @Override
  public ChatRequestEnvironment get() {
    return provideChatRequestEnvironment(module, apiChatRequestProvider.get(), remoteConfigProvider.get(), moshiProvider.get(), analyticsProvider.get(), appMessagesProvider.get(), schedulerProvider.get(), currentUserProvider.get());
  }

  public static ChatRequestModule_ProvideChatRequestEnvironmentFactory create(
      ChatRequestModule module, Provider<ApiChatRequestType> apiChatRequestProvider,
      Provider<RemoteConfigType> remoteConfigProvider, Provider<Moshi> moshiProvider,
      Provider<Analytics> analyticsProvider, Provider<AppMessagesType> appMessagesProvider,
      Provider<Scheduler> schedulerProvider, Provider<CurrentUserType> currentUserProvider) {
    return new ChatRequestModule_ProvideChatRequestEnvironmentFactory(module, apiChatRequestProvider, remoteConfigProvider, moshiProvider, analyticsProvider, appMessagesProvider, schedulerProvider, currentUserProvider);
  }

  /**
   * Wraps the module call in Preconditions.checkNotNull, which throws NullPointerException with
   * the given message if the module returns null. The parameters are resolved values, not
   * providers, despite their names.
   */
  public static ChatRequestEnvironment provideChatRequestEnvironment(ChatRequestModule instance,
      ApiChatRequestType apiChatRequestProvider, RemoteConfigType remoteConfigProvider,
      Moshi moshiProvider, Analytics analyticsProvider, AppMessagesType appMessagesProvider,
      Scheduler schedulerProvider, CurrentUserType currentUserProvider) {
    return Preconditions.checkNotNull(instance.provideChatRequestEnvironment(apiChatRequestProvider, remoteConfigProvider, moshiProvider, analyticsProvider, appMessagesProvider, schedulerProvider, currentUserProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
