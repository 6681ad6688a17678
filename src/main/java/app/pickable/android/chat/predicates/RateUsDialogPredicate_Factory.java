/*
 * Supplies RateUsDialogPredicate objects to Dagger from providers for the rate-us preferences, the
 * message-sent preferences, remote config, Build and Moshi. create captures the five providers
 * once. get asks each provider for a value and passes the values straight to the predicate's
 * constructor. newInstance does the same with values the caller already has.
 */
package app.pickable.android.chat.predicates;

import app.pickable.android.chat.preferences.MessageSentPreferencesType;
import app.pickable.android.chat.preferences.RateUsPreferencesType;
import app.pickable.android.core.libs.Build;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RateUsDialogPredicate_Factory implements Factory<RateUsDialogPredicate> {
  private final Provider<RateUsPreferencesType> _rateUsPreferencesProvider;

  private final Provider<MessageSentPreferencesType> _messageSentPreferencesProvider;

  private final Provider<RemoteConfigType> _remoteConfigProvider;

  private final Provider<Build> _buildProvider;

  private final Provider<Moshi> _moshiProvider;

  /**
   * The constructor only stores the providers and calls none of them until get, so building this
   * factory does not force its dependencies to be created.
   */
  public RateUsDialogPredicate_Factory(Provider<RateUsPreferencesType> rateUsPreferencesProvider,
      Provider<MessageSentPreferencesType> messageSentPreferencesProvider,
      Provider<RemoteConfigType> remoteConfigProvider, Provider<Build> buildProvider, Provider<Moshi> moshiProvider) {
    _rateUsPreferencesProvider = rateUsPreferencesProvider;
    _messageSentPreferencesProvider = messageSentPreferencesProvider;
    _remoteConfigProvider = remoteConfigProvider;
    _buildProvider = buildProvider;
    _moshiProvider = moshiProvider;
  }

  /**
   * Each call yields a fresh predicate. The five providers are queried left to right and their
   * values are passed positionally in the constructor's parameter order.
   */
  @Override
  public RateUsDialogPredicate get() {
    return new RateUsDialogPredicate(_rateUsPreferencesProvider.get(), _messageSentPreferencesProvider.get(), _remoteConfigProvider.get(), _buildProvider.get(), _moshiProvider.get());
  }

  public static RateUsDialogPredicate_Factory create(
      Provider<RateUsPreferencesType> rateUsPreferencesProvider,
      Provider<MessageSentPreferencesType> messageSentPreferencesProvider,
      Provider<RemoteConfigType> remoteConfigProvider, Provider<Build> buildProvider,
      Provider<Moshi> moshiProvider) {
    return new RateUsDialogPredicate_Factory(rateUsPreferencesProvider, messageSentPreferencesProvider, remoteConfigProvider, buildProvider, moshiProvider);
  }

  /**
   * Skips the providers entirely, so the caller decides the lifetime of each value it hands in.
   */
  public static RateUsDialogPredicate newInstance(RateUsPreferencesType rateUsPreferencesProvider,
      MessageSentPreferencesType messageSentPreferencesProvider,
      RemoteConfigType remoteConfigProvider, Build buildProvider, Moshi moshiProvider) {
    return new RateUsDialogPredicate(rateUsPreferencesProvider, messageSentPreferencesProvider, remoteConfigProvider, buildProvider, moshiProvider);
  }
}
