/*
 * Supplies a long-valued preference for rate-us clicks. It hands the SharedPreferences resolved on
 * each get call to ChatModule.provideRateUsClickPreference. A null result is turned into a
 * NullPointerException before it reaches the graph.
 */
package app.pickable.android.chat.di;

import android.content.SharedPreferences;

import app.pickable.android.core.libs.preferences.LongPreferenceType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModule_ProvideRateUsClickPreferenceFactory
    implements Factory<LongPreferenceType> {
  private final ChatModule module;

  /**
   * Backing store handed to the module. The preference wrapper it yields reads and writes through
   * it.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ChatModule_ProvideRateUsClickPreferenceFactory(
      ChatModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public LongPreferenceType get() {
    // One SharedPreferences lookup and one module call per get.
    return provideRateUsClickPreference(module, sharedPreferencesProvider.get());
  }

  public static ChatModule_ProvideRateUsClickPreferenceFactory create(
      ChatModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ChatModule_ProvideRateUsClickPreferenceFactory(
        module, sharedPreferencesProvider);
  }

  public static LongPreferenceType provideRateUsClickPreference(
      ChatModule instance, SharedPreferences sharedPreferences) {
    // A null from the module throws with the message below.
    return Preconditions.checkNotNull(instance.provideRateUsClickPreference(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
