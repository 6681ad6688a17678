/*
 * Creates MessageSentPreferences around one long-valued preference. create stores its provider,
 * get resolves the provider and wraps the result in a new object on each call, and newInstance
 * wraps a preference the caller already holds.
 */
package app.pickable.android.chat.preferences;

import app.pickable.android.core.libs.preferences.LongPreferenceType;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageSentPreferences_Factory implements Factory<MessageSentPreferences> {
  private final Provider<LongPreferenceType> _messageSentCountPreferenceProvider;

  public MessageSentPreferences_Factory(
      Provider<LongPreferenceType> messageSentCountPreferenceProvider) {
    _messageSentCountPreferenceProvider = messageSentCountPreferenceProvider;
  }

  /**
   * The provider is read on every call, so whether two results share one preference depends on how
   * that binding is scoped.
   */
  @Override
  public MessageSentPreferences get() {
    return new MessageSentPreferences(_messageSentCountPreferenceProvider.get());
  }

  public static MessageSentPreferences_Factory create(
      Provider<LongPreferenceType> messageSentCountPreferenceProvider) {
    return new MessageSentPreferences_Factory(messageSentCountPreferenceProvider);
  }

  public static MessageSentPreferences newInstance(
      LongPreferenceType messageSentCountPreferenceProvider) {
    return new MessageSentPreferences(messageSentCountPreferenceProvider);
  }
}
