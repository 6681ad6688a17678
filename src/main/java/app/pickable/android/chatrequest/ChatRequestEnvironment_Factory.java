/*
 * Assembles a ChatRequestEnvironment for Dagger from seven providers: the chat request API, remote
 * config, Moshi, analytics, app messages, an RxJava Scheduler and the current user. create stores
 * the providers without calling them. get resolves all seven and hands them to the environment's
 * constructor, building a new environment on each call. newInstance builds one from values the
 * caller has already resolved and bypasses the providers.
 */
package app.pickable.android.chatrequest;

import app.pickable.android.chatrequest.network.ApiChatRequestType;
import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.AppMessagesType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ChatRequestEnvironment_Factory implements Factory<ChatRequestEnvironment> {
  private final Provider<ApiChatRequestType> apiChatRequestProvider;

  private final Provider<RemoteConfigType> remoteConfigProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<AppMessagesType> appMessagesProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<CurrentUserType> currentUserProvider;

  /**
   * Only stores the providers. Nothing is resolved until get, so a provider whose value cannot yet
   * be produced does not fail here.
   */
  public ChatRequestEnvironment_Factory(Provider<ApiChatRequestType> apiChatRequestProvider,
      Provider<RemoteConfigType> remoteConfigProvider, Provider<Moshi> moshiProvider,
      Provider<Analytics> analyticsProvider, Provider<AppMessagesType> appMessagesProvider,
      Provider<Scheduler> schedulerProvider, Provider<CurrentUserType> currentUserProvider) {
    this.apiChatRequestProvider = apiChatRequestProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.moshiProvider = moshiProvider;
    this.analyticsProvider = analyticsProvider;
    this.appMessagesProvider = appMessagesProvider;
    this.schedulerProvider = schedulerProvider;
    this.currentUserProvider = currentUserProvider;
  }

  /**
   * Arguments are evaluated left to right, so the chat request API provider is queried first and
   * the current user provider last. If one provider throws, the later ones are never called and no
   * environment is built.
   */
  @Override
  public ChatRequestEnvironment get() {
    return new ChatRequestEnvironment(apiChatRequestProvider.get(), remoteConfigProvider.get(), moshiProvider.get(), analyticsProvider.get(), appMessagesProvider.get(), schedulerProvider.get(), currentUserProvider.get());
  }

  public static ChatRequestEnvironment_Factory create(
      Provider<ApiChatRequestType> apiChatRequestProvider,
      Provider<RemoteConfigType> remoteConfigProvider, Provider<Moshi> moshiProvider,
      Provider<Analytics> analyticsProvider, Provider<AppMessagesType> appMessagesProvider,
      Provider<Scheduler> schedulerProvider, Provider<CurrentUserType> currentUserProvider) {
    return new ChatRequestEnvironment_Factory(apiChatRequestProvider, remoteConfigProvider, moshiProvider, analyticsProvider, appMessagesProvider, schedulerProvider, currentUserProvider);
  }

  /**
   * The parameter names end in Provider, but each takes a resolved instance, passed unchanged in
   * the same order that get uses.
   */
  public static ChatRequestEnvironment newInstance(ApiChatRequestType apiChatRequestProvider,
      RemoteConfigType remoteConfigProvider, Moshi moshiProvider, Analytics analyticsProvider,
      AppMessagesType appMessagesProvider, Scheduler schedulerProvider,
      CurrentUserType currentUserProvider) {
    return new ChatRequestEnvironment(apiChatRequestProvider, remoteConfigProvider, moshiProvider, analyticsProvider, appMessagesProvider, schedulerProvider, currentUserProvider);
  }
}
