/*
 * Wraps the message-sent count preference in a MessageSentPreferencesType by calling
 * ChatModule.provideMessageSentPreferencesType. The input is a LongPreferenceType taken from its
 * provider on each get call. The static helper guarantees that a non-null result reaches consumers
 * such as the chat environment and the rate-us predicate.
 */
package app.pickable.android.chat.di;

import app.pickable.android.chat.preferences.MessageSentPreferencesType;
import app.pickable.android.core.libs.preferences.LongPreferenceType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModule_ProvideMessageSentPreferencesTypeFactory
    implements Factory<MessageSentPreferencesType> {
  private final ChatModule module;

  /**
   * Long-valued preference holding the message-sent count. It is the one
   * ChatModule.provideMessageSentCountPreference supplies when the graph wires it here.
   */
  private final Provider<LongPreferenceType> messageSentCountPreferenceProvider;

  public ChatModule_ProvideMessageSentPreferencesTypeFactory(
      ChatModule module,
      Provider<LongPreferenceType> messageSentCountPreferenceProvider) {
    this.module = module;
    this.messageSentCountPreferenceProvider = messageSentCountPreferenceProvider;
  }

  @Override
  public MessageSentPreferencesType get() {
    // Resolves the count preference and delegates in a single step, with no caching between calls.
    return provideMessageSentPreferencesType(
        module, messageSentCountPreferenceProvider.get());
  }

  public static ChatModule_ProvideMessageSentPreferencesTypeFactory create(
      ChatModule module,
      Provider<LongPreferenceType> messageSentCountPreferenceProvider) {
    return new ChatModule_ProvideMessageSentPreferencesTypeFactory(
        module, messageSentCountPreferenceProvider);
  }

  public static MessageSentPreferencesType provideMessageSentPreferencesType(
      ChatModule instance, LongPreferenceType messageSentCountPreference) {
    // Rejects a null return from the module with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideMessageSentPreferencesType(messageSentCountPreference), "Cannot return null from a non-@Nullable @Provides method");
  }
}
