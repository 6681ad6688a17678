/*
 * Produces the RateUsDialogPredicateType by feeding two preference objects, remote config, build
 * information and a Moshi instance into ChatModule.provideRateUsDialogPredicateType. Data flows
 * from the five providers through get into the static helper, which throws if the module returns
 * null. The predicate consumes the same preference types that separate module methods build from
 * SharedPreferences, so those bindings must be resolvable before this one. The resulting predicate
 * is in turn one of the inputs of the chat environment factory.
 */
package app.pickable.android.chat.di;

import app.pickable.android.chat.predicates.RateUsDialogPredicateType;
import app.pickable.android.chat.preferences.MessageSentPreferencesType;
import app.pickable.android.chat.preferences.RateUsPreferencesType;
import app.pickable.android.core.libs.Build;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModule_ProvideRateUsDialogPredicateTypeFactory
    implements Factory<RateUsDialogPredicateType> {
  /**
   * Receiver for provideRateUsDialogPredicateType.
   */
  private final ChatModule module;

  /**
   * Rate-us preferences, built by the module from two long-valued preferences.
   */
  private final Provider<RateUsPreferencesType> rateUsPreferencesTypeProvider;

  /**
   * Message-sent preferences, which wrap the stored count of sent messages.
   */
  private final Provider<MessageSentPreferencesType> messageSentPreferencesTypeProvider;

  private final Provider<RemoteConfigType> remoteConfigProvider;

  /**
   * Build information is supplied as an injected object rather than read statically, so it can be
   * replaced in a graph.
   */
  private final Provider<Build> buildProvider;

  /**
   * Moshi is passed through to the module; this class does no parsing itself.
   */
  private final Provider<Moshi> moshiProvider;

  public ChatModule_ProvideRateUsDialogPredicateTypeFactory(
      ChatModule module,
      Provider<RateUsPreferencesType> rateUsPreferencesTypeProvider,
      Provider<MessageSentPreferencesType> messageSentPreferencesTypeProvider,
      Provider<RemoteConfigType> remoteConfigProvider,
      Provider<Build> buildProvider,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.rateUsPreferencesTypeProvider = rateUsPreferencesTypeProvider;
    this.messageSentPreferencesTypeProvider = messageSentPreferencesTypeProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.buildProvider = buildProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public RateUsDialogPredicateType get() {
    // All five providers are resolved on every call, in the module method's parameter order.
    return provideRateUsDialogPredicateType(
        module,
        rateUsPreferencesTypeProvider.get(),
        messageSentPreferencesTypeProvider.get(),
        remoteConfigProvider.get(),
        buildProvider.get(),
        moshiProvider.get());
  }

  /**
   * Thin wrapper over the constructor with no argument checks.
   */
  public static ChatModule_ProvideRateUsDialogPredicateTypeFactory create(
      ChatModule module,
      Provider<RateUsPreferencesType> rateUsPreferencesTypeProvider,
      Provider<MessageSentPreferencesType> messageSentPreferencesTypeProvider,
      Provider<RemoteConfigType> remoteConfigProvider,
      Provider<Build> buildProvider,
      Provider<Moshi> moshiProvider) {
    return new ChatModule_ProvideRateUsDialogPredicateTypeFactory(
        module,
        rateUsPreferencesTypeProvider,
        messageSentPreferencesTypeProvider,
        remoteConfigProvider,
        buildProvider,
        moshiProvider);
  }

  public static RateUsDialogPredicateType provideRateUsDialogPredicateType(
      ChatModule instance,
      RateUsPreferencesType rateUsPreferencesType,
      MessageSentPreferencesType messageSentPreferencesType,
      RemoteConfigType remoteConfig,
      Build build,
      Moshi moshi) {
    // The module's result is checked for null, and a NullPointerException with the message is
    // thrown in that case.
    return Preconditions.checkNotNull(
        instance.provideRateUsDialogPredicateType(
            rateUsPreferencesType,
            messageSentPreferencesType,
            remoteConfig,
            build,
            moshi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
