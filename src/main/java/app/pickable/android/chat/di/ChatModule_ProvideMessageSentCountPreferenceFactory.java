/*
 * Supplies the long-valued preference for the message-sent count. It passes the SharedPreferences
 * resolved on each get call to ChatModule.provideMessageSentCountPreference. A null result from
 * the module is rejected with a NullPointerException.
 */
package app.pickable.android.chat.di;

import android.content.SharedPreferences;

import app.pickable.android.core.libs.preferences.LongPreferenceType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModule_ProvideMessageSentCountPreferenceFactory
    implements Factory<LongPreferenceType> {
  /**
   * Receiver for provideMessageSentCountPreference; the module decides which key and default the
   * preference uses.
   */
  private final ChatModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ChatModule_ProvideMessageSentCountPreferenceFactory(
      ChatModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public LongPreferenceType get() {
    // SharedPreferences is fetched afresh on every call, and no preference wrapper is kept here.
    return provideMessageSentCountPreference(module, sharedPreferencesProvider.get());
  }

  public static ChatModule_ProvideMessageSentCountPreferenceFactory create(
      ChatModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ChatModule_ProvideMessageSentCountPreferenceFactory(
        module, sharedPreferencesProvider);
  }

  public static LongPreferenceType provideMessageSentCountPreference(
      ChatModule instance, SharedPreferences sharedPreferences) {
    // A null from the module throws here instead of reaching the injection site.
    return Preconditions.checkNotNull(instance.provideMessageSentCountPreference(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
